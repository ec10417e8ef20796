/*
 * Submits supplier details to the store service and returns the parsed ReqResultBase through an
 * ICallBack. The request is fixed at construction. doTask checks the network, wraps the serialised
 * request under "requestDto", posts it and stores the reply. success runs the base handling and
 * then forwards the reply. fail runs the base handling and then forwards the message with the
 * no-network flag.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.entity.ReqResultBase;
import com.jh.live.storeenter.dto.req.SubmitSupplierDetailReq;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public class SubmitSupplierDetailTask extends JHBaseTask{

	/**
	 * Computed once per instance, when it is constructed, from the "IuStoreAddress" base address.
	 */
	private String url = AddressConfig.getInstance().getAddress("IuStoreAddress")
			+ "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/submitBusinessSupInfo";
	
	/**
	 * True only when doTask found no network; it is forwarded by fail.
	 */
	private boolean mIsNoNetWork = false;
	private ICallBack<ReqResultBase> mCallback;
	private ReqResultBase mRes;
	
	private Context mContext;
	private SubmitSupplierDetailReq mReq;

	public SubmitSupplierDetailTask(Context context,SubmitSupplierDetailReq req,ICallBack<ReqResultBase> callback){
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
			// The request is serialised and nested: a body {"id":1} is sent as
			// {"requestDto":{"id":1}}.
			String params = "{\"requestDto\":" + GsonUtil.format(mReq) + "}" ;
			params = TextUtil.parseHttpVersionRequst(params);
			String result = client.request(url, params);
			// The reply is parsed into the generic ReqResultBase type.
			mRes = GsonUtil.parseMessage(result, ReqResultBase.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// An uninitialised client becomes a JHException with a generic request-error text.
			throw new JHException("请求异常");
		}
	}

	@Override
	public void success() {
		super.success();
		if(null != mCallback){
			mCallback.success(mRes);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(null != mCallback){
			// The message is not replaced when it is empty; the callback gets it as it is.
			mCallback.fail(errorMessage, mIsNoNetWork);
		}
	}

}
