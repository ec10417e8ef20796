package com.jh.live.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.storeenter.dto.entity.ReqResultBase;
import com.jh.live.tasks.CommonHttpTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.utils.HttpUtils;

/**
 * The signed-in user's live rights (Auth: 0 viewer, 1 may manage the store's cameras), fetched
 * from the store service after login and kept in the "live_auth" preferences until logout.
 */
public class LiveAuthUtils {

	public static final String PREFS = "live_auth";
	public static final String KEY_AUTH = "auth";
	/**
	 * Created eagerly, so one instance serves the whole process.
	 */
	private static final LiveAuthUtils INSTANCE = new LiveAuthUtils();

	public static LiveAuthUtils getInstance() {
		return INSTANCE;
	}

	private SharedPreferences prefs() {
		return AppSystem.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Runs asynchronously. On failure or a rejected reply, the stored value is left as it was.
	 */
	public void getUserAuth() {
		final UserAuthReq req = new UserAuthReq();
		// Kept in the request so the reply can be checked against the user who was current when it
		// was asked.
		req.userId = ContextDTO.getCurrentUserId();
		req.appId = AppSystem.getInstance().getAppId();
		String url = HttpUtils.getIuStoreAddress() + "Pelmedor.AMP.Store.SV.StoreSV.svc/getUserAuth";
		JHTaskExecutor.getInstance().addTask(new CommonHttpTask<UserAuthRes>(req, url, new ICallBack<UserAuthRes>() {
			@Override
			public void success(UserAuthRes obj) {
				// A reply that comes after a logout or a change of user is not kept.
				if (obj != null && obj.getIsSuccess() && TextUtils.equals(req.userId, ContextDTO.getCurrentUserId())) {
					// commit writes at once and does not return until the value is stored.
					prefs().edit().putInt(KEY_AUTH, obj.Auth).commit();
				}
			}

			@Override
			public void fail(String errMsg, boolean isNoNetWork) {
			}
		}, UserAuthRes.class));
	}

	public void clearUserAuth() {
		// Clears every key in the live_auth file, not only the auth value.
		prefs().edit().clear().commit();
	}

	static class UserAuthReq {
		String userId;
		String appId;
	}

	static class UserAuthRes extends ReqResultBase {
		int Auth;
	}
}
