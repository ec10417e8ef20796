/*
 * Loads a store's detail record and delivers it through an ICallBack. doTask checks connectivity,
 * sends the subclass's initRequest() body to the store-detail URL and parses the reply into
 * mResult. success then passes mResult on, and fail forwards a message plus whether the offline
 * check caused the failure.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreDetailSubDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreNewDetailDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 返回 门店详情
 */
public abstract class GetLiveStoreDetailTask extends JHBaseTask {

	private static final String ERRMSG = "获取门店详情失败";
	private Context mContext;
	private ICallBack<ResLiveStoreNewDetailDto> mCallback;
	/**
	 * Becomes true only right before the offline exception is thrown, which lets fail report a
	 * lost connection.
	 */
	private boolean isNoNetWork = false;
	private ResLiveStoreNewDetailDto mResult;

	public GetLiveStoreDetailTask(Context context, ICallBack<ResLiveStoreNewDetailDto> callback) {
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
			// Before sending, one retry and 10*1000 = 10000 for both the connect and read timeouts
			// are set on the client.
			client.setRetryTimes(1);
			client.setConnectTimeout(10*1000);
			client.setReadTimeout(10*1000);
			String result = client.request(HttpUtils.getLiveStoreDetailUrl(), TextUtil.parseHttpVersionRequst(initRequest()));
			mResult = GsonUtil.parseMessage(result, ResLiveStoreNewDetailDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// A web client that ContextDTO has not initialised reaches fail as ERRMSG.
			throw new com.jh.exception.JHException(ERRMSG);
		}
	}

	/**
	 * 错误返回请求
	 */
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(mCallback != null){
			// Null or empty messages fall back to ERRMSG.
			if(TextUtils.isEmpty(errorMessage)){
				mCallback.fail(ERRMSG, isNoNetWork);
			} else{
				mCallback.fail(errorMessage, isNoNetWork);
			}
		}
	}

	/**
	 * 成功回调
	 */
	public void success() {
		// Holds whatever doTask parsed, and is null if doTask never reached the parse.
		if(mCallback != null){
			mCallback.success(mResult);
		}
	}

	/**
	 * 初始化请求参数
	 */
	public abstract ReqLiveStoreDetailSubDto initRequest();
}
