/*
 * Fetches the devices bound to a store and passes them to an ICallBack. doTask checks
 * connectivity, sends the subclass's ReqStoreQRcode to the store-binding URL and parses the reply
 * into mResult. success forwards mResult, and fail forwards a message and the offline flag.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreQRcode;
import com.jh.live.tasks.dtos.results.ResStoreBindingDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 获取门店绑定的设备
 */
public abstract class GetStoreBindingTask extends JHBaseTask {

	/**
	 * Used both when fail gets empty text and when the web client is uninitialised, so the
	 * callback shows this text in either case.
	 */
	private static final String ERRMSG = "该门店没有绑定的设备";
	private Context mContext;
	private ICallBack<ResStoreBindingDto> mCallback;
	/**
	 * Only the offline path in doTask sets this.
	 */
	private boolean isNoNetWork = false;
	private ResStoreBindingDto mResult;

	public GetStoreBindingTask(Context context, ICallBack<ResStoreBindingDto> callback) {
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
			// The request body is the subclass's DTO passed through
			// TextUtil.parseHttpVersionRequst.
			String result = client.request(HttpUtils.getStoreBindingTitle(), TextUtil.parseHttpVersionRequst(initRequest()));
			mResult = GsonUtil.parseMessage(result, ResStoreBindingDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new com.jh.exception.JHException(ERRMSG);
		}
	}

	/**
	 * 错误返回请求
	 */
	public void fail(String errorMessage) {
		// The base class's fail runs before the callback is told.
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
		// mResult is null if doTask stopped before parsing.
		if(mCallback != null){
			mCallback.success(mResult);
		}
	}

	/**
	 * 初始化请求参数
	 */
	public abstract ReqStoreQRcode initRequest();
}
