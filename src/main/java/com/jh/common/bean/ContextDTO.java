package com.jh.common.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.nio.charset.Charset;

/**
 * The session. Sign-in hands its reply (a ReturnInfo: {"IsSuccess", "Message", "ContextDTO":
 * {"LoginUserID", "SessionID", "Account", "EmployeeId"}}) to setOriginString; the session is kept
 * in preferences, so it outlives a restart, until setOriginString(null) ends it.
 */
public class ContextDTO {

	private static final String PREFS = "jh_session";
	private static final String KEY_ORIGIN = "originString";
	private static final String KEY_LAST_USER = "lastUserId";

	private static Context appContext;
	private static String originString;
	private static ContextDTO current;

	/**
	 * Named exactly as the reply's keys they are read from.
	 */
	private String LoginUserID;
	private String SessionID;
	private String Account;
	private String EmployeeId;

	/**
	 * Thrown by getWebClient() before the application has set up the session.
	 */
	public static class UnInitiateException extends Exception {
		public UnInitiateException() {
			super("ContextDTO is not initiated");
		}
	}

	/**
	 * A sign-in reply.
	 */
	public static class ReturnInfo {
		private boolean IsSuccess;
		private String Message;
		@SerializedName("ContextDTO")
		private ContextDTO contextDTO;

		public boolean isIsSuccess() {
			return IsSuccess;
		}

		public String getMessage() {
			return Message;
		}

		public ContextDTO getContextDTO() {
			return contextDTO;
		}
	}

	/**
	 * Called by the application on start: restores the saved session.
	 */
	public static synchronized void init(Context context) {
		appContext = context.getApplicationContext();
		// The saved reply is parsed again. If it no longer parses, the session starts empty.
		applyOrigin(prefs().getString(KEY_ORIGIN, null));
	}

	/**
	 * Starts the session from a sign-in reply, or ends it when message is null.
	 */
	public static synchronized void setOriginString(String message) {
		// init must have run first, or prefs() fails on a null appContext.
		applyOrigin(message);
		// originString is null when the message did not yield a session, and putString with null
		// removes the saved value.
		SharedPreferences.Editor editor = prefs().edit().putString(KEY_ORIGIN, originString);
		// The last user is written only when a user id is present, so a logout keeps it.
		if (!TextUtils.isEmpty(getCurrentUserId())) {
			editor.putString(KEY_LAST_USER, getCurrentUserId());
		}
		// commit writes at once, so the session is saved before callers go on to broadcast it.
		editor.commit();
	}

	private static void applyOrigin(String message) {
		ReturnInfo info = GsonUtil.parseMessage(message, ReturnInfo.class);
		// A reply that parses but carries no ContextDTO counts as no session; IsSuccess is not
		// checked here.
		current = info == null ? null : info.getContextDTO();
		// The raw text is kept only together with a session.
		originString = current == null ? null : message;
	}

	private static SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized String getOriginString() {
		return originString;
	}

	/**
	 * The signed-in user's session, or an empty one when nobody is signed in.
	 */
	public static synchronized ContextDTO getInstance() {
		// Never null. When signed out, every field of the returned object is null.
		return current != null ? current : new ContextDTO();
	}

	/**
	 * The last user who signed in on this device; kept after a logout.
	 */
	public static synchronized String getLastUserId() {
		// Returns null before init, where prefs() would fail.
		return appContext == null ? null : prefs().getString(KEY_LAST_USER, null);
	}

	/**
	 * A new client for each call, so one task's settings do not reach the next.
	 */
	public static JHHttpClient getWebClient() throws UnInitiateException {
		// Requires only init, not a signed-in user.
		if (appContext == null) {
			throw new UnInitiateException();
		}
		return new JHHttpClient();
	}

	public static String getCurrentUserId() {
		return getInstance().getLoginUserID();
	}

	public static String getUserId() {
		return getCurrentUserId();
	}

	public static String getCurrentUserIdWithEx() throws JHException {
		String userId = getCurrentUserId();
		// An empty id counts as signed out, the same as null.
		if (TextUtils.isEmpty(userId)) {
			throw new JHException("Network_requests_userId_is_empty");
		}
		return userId;
	}

	public static String getCurrentSessionId() {
		return getInstance().SessionID;
	}

	/**
	 * The session as Base64 JSON, for the web view's ApplicationContext header.
	 */
	public static String getEncodedString() {
		// When signed out, this encodes an empty session object. NO_WRAP keeps the result on one
		// line, as a header value needs.
		return Base64.encodeToString(GsonUtil.format(getInstance()).getBytes(Charset.forName("UTF-8")),
				Base64.NO_WRAP);
	}

	public String getLoginUserID() {
		return LoginUserID;
	}

	public String getAccount() {
		return Account;
	}

	public String getEmployeeId() {
		return EmployeeId;
	}
}
