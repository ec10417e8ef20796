/*
 * Retrieves the live store list and reports it through an ICallBack. doTask fails fast when there
 * is no network, then sends the subclass's request DTO to the store-list URL and keeps the parsed
 * ResLiveStoreListDto in mResult. success delivers mResult, and fail delivers a message,
 * defaulting to ERRMSG, with a flag saying whether connectivity caused it.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreListDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreListDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 返回 直播门店列表信息
 */
public abstract class GetLiveStoreListTask extends JHBaseTask {

	private static final String ERRMSG = "获取直播门店列表数据失败";
	private Context mContext;
	private ICallBack<ResLiveStoreListDto> mCallback;
	/**
	 * Marks that doTask's connectivity check failed; only that path sets it.
	 */
	private boolean isNoNetWork = false;
	private ResLiveStoreListDto mResult;

	public GetLiveStoreListTask(Context context, ICallBack<ResLiveStoreListDto> callback) {
		this.mContext = context;
		this.mCallback = callback;
	}

	@Override
	public void doTask() throws JHException {
		boolean isNetwork = NetStatus.hasNet(mContext);
		if (!isNetwork) {
			isNoNetWork = true;
			// Offline errors use the store-specific string resource.
			throw new JHException(mContext.getString(R.string.errcode_network_unavailable_store));
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String result = client.request(HttpUtils.getStoreInfosUrl(), TextUtil.parseHttpVersionRequst(initRequest()));
			// mResult is written only here, so success sees null unless this line ran.
			mResult = GsonUtil.parseMessage(result, ResLiveStoreListDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new com.jh.exception.JHException(ERRMSG);
		}
	}

	/**
	 * 错误返回请求
	 */
	public void fail(String errorMessage) {
		// The base class is told of the failure first, then the callback if one is present.
		super.fail(errorMessage);
		if(mCallback != null){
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
		if(mCallback != null){
			mCallback.success(mResult);
		}
	}

	/**
	 * 初始化请求参数
	 */
	public abstract ReqLiveStoreListDto initRequest();
}
