package com.jh.common.login;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.callback.LoginReceiver;

/**
 * Sign-in state, read from the session (ContextDTO). Sign-in and logout go through sendLogin /
 * sendLogout, which set the session and tell every LoginCallback.
 */
public class ILoginService {

	private static final ILoginService INSTANCE = new ILoginService();

	public static ILoginService getIntance() {
		return INSTANCE;
	}

	public boolean isUserLogin() {
		// An empty user id counts as signed out.
		return !TextUtils.isEmpty(ContextDTO.getCurrentUserId());
	}

	public String getLoginUserId() {
		return ContextDTO.getCurrentUserId();
	}

	public String getLastUserId() {
		return ContextDTO.getLastUserId();
	}

	public String getAccount() {
		return ContextDTO.getInstance().getAccount();
	}

	/**
	 * Starts the session from the sign-in reply and broadcasts the login.
	 */
	public void sendLogin(Context context, String loginReply, boolean isAnon) {
		// The session is set before the broadcast, so receivers that read it see the new user.
		ContextDTO.setOriginString(loginReply);
		// The id is read after the reply is applied; it is null when the reply gave no session.
		LoginReceiver.send(context, LoginReceiver.LOGIN, getLoginUserId(), isAnon);
	}

	/**
	 * Ends the session and broadcasts the logout.
	 */
	public void sendLogout(Context context) {
		// Read before the session ends, as it reads null afterwards.
		String userId = getLoginUserId();
		ContextDTO.setOriginString(null);
		LoginReceiver.send(context, LoginReceiver.LOGOUT, userId, false);
	}

	public void sendLoginCancel(Context context) {
		// Leaves the session unchanged.
		LoginReceiver.send(context, LoginReceiver.LOGIN_CANCEL, null, false);
	}
}
