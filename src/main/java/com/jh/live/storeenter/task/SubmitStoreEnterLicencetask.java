/*
 * Submits a business-licence request to the store service and returns the parsed
 * SubmitStoreEnterLicenceResp through an ICallBack. This concrete class takes the request object
 * in its constructor, where the other submit tasks ask a subclass for it. doTask wraps the request
 * under "requestDto", posts it and stores the reply. success calls the base implementation before
 * notifying the callback. fail forwards the message as received, with no default text.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.SubmitStoreEnterLicenceReq;
import com.jh.live.storeenter.dto.resp.SubmitStoreEnterLicenceResp;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public class SubmitStoreEnterLicencetask extends JHBaseTask {

	/**
	 * Joined from the configured base address and the service path when the object is constructed.
	 */
	private String url = AddressConfig.getInstance().getAddress("IuStoreAddress")
			+ "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/submitCooperateBusLicenceOne";
	
	private boolean mIsNoNetWork = false;
	private ICallBack<SubmitStoreEnterLicenceResp> mCallback;
	private SubmitStoreEnterLicenceResp mRes;
	
	private Context mContext;
	/**
	 * Held from construction and serialised on each doTask call.
	 */
	private SubmitStoreEnterLicenceReq mReq;
	
	
	public SubmitStoreEnterLicencetask(Context context,SubmitStoreEnterLicenceReq req,ICallBack<SubmitStoreEnterLicenceResp> callback){
		this.mContext = context;
		this.mReq = req;
		this.mCallback = callback;
	}
	
	@Override
	public void doTask() throws JHException {
		if(!NetStatus.hasNet(mContext)){
			mIsNoNetWork = true;
			throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// For a request that formats as {"k":"v"}, the body becomes {"requestDto":{"k":"v"}}.
			String params = "{\"requestDto\":" + GsonUtil.format(mReq) + "}" ;
			params = TextUtil.parseHttpVersionRequst(params);
			String result = client.request(url, params);
			mRes = GsonUtil.parseMessage(result, SubmitStoreEnterLicenceResp.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Client initialisation errors carry a generic request-error text, not a task-specific
			// one.
			throw new JHException("请求异常");
		}
	}

	@Override
	public void success() {
		// Runs the base class's success handling before the callback sees the result.
		super.success();
		if(null != mCallback){
			mCallback.success(mRes);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(null != mCallback){
			// The message is passed unchanged, so it may be null or empty here.
			mCallback.fail(errorMessage, mIsNoNetWork);
		}
	}

}
