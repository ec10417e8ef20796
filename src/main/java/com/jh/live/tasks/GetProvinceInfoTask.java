/*
 * Loads the province list and passes it to an ICallBack. doTask checks connectivity, sends a JSON
 * body with a fixed "Code" value to the province URL and parses the reply into a
 * ResDistrictInfoDto kept in mResult. success forwards mResult, and fail forwards a message,
 * falling back to ERRMSG, and whether the offline check caused it. No subclass input is needed.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResDistrictInfoDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 获取省列表
 */
public abstract class GetProvinceInfoTask extends JHBaseTask {

	private static final String ERRMSG = "获取省列表失败";
	private Context mContext;
	private ICallBack<ResDistrictInfoDto> mCallback;
	/**
	 * Set just before the offline exception and passed to the callback by fail.
	 */
	private boolean isNoNetWork = false;
	private ResDistrictInfoDto mResult;

	public GetProvinceInfoTask(Context context, ICallBack<ResDistrictInfoDto> callback) {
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
			// The code is a constant, so every run sends the same body.
			request.addProperty("Code", "0-000000");
			String result = client.request(HttpUtils.getProvinceInfo(), request.toString());
			mResult = GsonUtil.parseMessage(result, ResDistrictInfoDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Only a missing web-client setup is converted here, into ERRMSG.
			throw new com.jh.exception.JHException(ERRMSG);
		}
	}

	/**
	 * 错误返回请求
	 */
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (mCallback != null) {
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
