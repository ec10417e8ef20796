/*
 * Fetches the live-stream title list for the current app and passes it to an ICallBack. Unlike the
 * tasks built on a request DTO, doTask builds its own JSON body holding only the app id from
 * AppSystem, sends it to the title-info URL and parses the reply into mResult. success forwards
 * that object, and fail forwards a message and the offline flag.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResLiveTitleInfos;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
* @Description 获取直播标题
 */
public abstract class GetLiveTitleInfoTask extends JHBaseTask {

	private static final String ERRMSG = "获取直播标题失败";
	private Context mContext;
	private ICallBack<ResLiveTitleInfos> mCallback;
	/**
	 * True only after the connectivity check fails.
	 */
	private boolean isNoNetWork = false;
	private ResLiveTitleInfos mResult;

	public GetLiveTitleInfoTask(Context context, ICallBack<ResLiveTitleInfos> callback) {
		this.mContext = context;
		this.mCallback = callback;
	}

	@Override
	public void doTask() throws JHException {
		boolean isNetwork = NetStatus.hasNet(mContext);
		if (!isNetwork) {
			isNoNetWork = true;
			throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			JsonObject request = new JsonObject();
			// The body is a single-field JSON object keyed "appId", and the id is read from
			// AppSystem when the task runs.
			request.addProperty("appId", AppSystem.getInstance().getAppId());
			String result = client.request(HttpUtils.getLiveTitleInfo(), request.toString());
			mResult = GsonUtil.parseMessage(result, ResLiveTitleInfos.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// An uninitialised web client is reported as ERRMSG.
			throw new com.jh.exception.JHException(ERRMSG);
		}
	}

	/**
	 * 错误返回请求
	 */
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (mCallback != null) {
			// Null or empty messages become ERRMSG.
			if (TextUtils.isEmpty(errorMessage)) {
				mCallback.fail(ERRMSG, isNoNetWork);
			} else {
				mCallback.fail(errorMessage, isNoNetWork);
			}
		}
	}

	/**
	 * 成功回调
	 */
	public void success() {
		if (mCallback != null) {
			mCallback.success(mResult);
		}
	}


}
