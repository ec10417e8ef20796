/*
 * Submits the food business licence and returns the parsed ResBusinessLicenseDto through an
 * ICallBack. Unlike the tasks that hold a fixed url field, the endpoint comes from
 * HttpUtils.submitBusinessLicense() each time doTask runs. The request body comes from the
 * subclass's initRequest. success and fail forward the stored reply, or the error and the
 * no-network flag, to the callback.
 */
package com.jh.live.storeenter.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.ReqSubmitBusinessLicenseDto;
import com.jh.live.storeenter.dto.resp.ResBusinessLicenseDto;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class SubmitBusinessLicenseTask extends JHBaseTask {

	/**
	 * Marks a connectivity failure so fail can tell the callback about it.
	 */
	private boolean mIsNoNetWork = false;
	private ICallBack<ResBusinessLicenseDto> mCallback;
	private ResBusinessLicenseDto mResult;
	
	private Context mContext;
	private static final String ERRMSG = "提交食品经营许可证失败";
	
	public SubmitBusinessLicenseTask(Context context, ICallBack<ResBusinessLicenseDto> callback){
		this.mContext = context;
		this.mCallback = callback;
	}
	
	@Override
	public void doTask() throws JHException {
		if(!NetStatus.hasNet(mContext)){
			mIsNoNetWork = true;
			// Fails before any request is built, so initRequest is not called without a network.
			throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// The endpoint is looked up on every call rather than cached in a field.
			String result = client.request(HttpUtils.submitBusinessLicense(), TextUtil.parseHttpVersionRequst(initRequest()));
			mResult = GsonUtil.parseMessage(result, ResBusinessLicenseDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Client initialisation problems are reported with the licence-specific default
			// message.
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(null != mCallback){
			// Substitutes ERRMSG for a null or empty message.
			errorMessage = TextUtils.isEmpty(errorMessage) ? ERRMSG : errorMessage;
			mCallback.fail(errorMessage, mIsNoNetWork);
		}
	}

	@Override
	public void success() {
		if(null != mCallback){
			// Passes whatever doTask stored; this is null if the parse line was never reached.
			mCallback.success(mResult);
		}
	}
	
	/**
	 * Provides the licence DTO; it is passed straight to parseHttpVersionRequst without a wrapper.
	 */
	public abstract ReqSubmitBusinessLicenseDto initRequest();
}
