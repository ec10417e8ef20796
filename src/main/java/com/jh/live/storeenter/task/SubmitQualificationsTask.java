/*
 * Submits the store's qualification information and returns the parsed StoreExInfoRes through an
 * ICallBack. doTask checks the network, serialises the subclass's request and wraps it under
 * "requestDto". It then posts the result to a fixed endpoint and stores the reply. success
 * forwards that reply. fail forwards a message and whether the network was missing.
 */
package com.jh.live.storeenter.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.ReqSubmitQualificationsDto;
import com.jh.live.storeenter.dto.resp.StoreExInfoRes;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class SubmitQualificationsTask extends JHBaseTask {

	/**
	 * 提交资质信息
	 */
	private final String url = AddressConfig.getInstance().getAddress("IuStoreAddress")
			+ "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/submitCooperateBusSecurityInfo";
	
	/**
	 * Distinguishes a no-network failure from other failures for the callback.
	 */
	private boolean mIsNoNetWork = false;
	private ICallBack<StoreExInfoRes> mCallback;
	private StoreExInfoRes mResult;
	
	private Context mContext;
	private static final String ERRMSG = "提交资质信息失败";
	
	public SubmitQualificationsTask(Context context, ICallBack<StoreExInfoRes> callback){
		this.mContext = context;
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
			// Wraps the serialised DTO: a formatted body {"x":2} is sent as
			// {"requestDto":{"x":2}}.
			String params = "{\"requestDto\":" + GsonUtil.format(initRequest()) + "}" ;
			params = TextUtil.parseHttpVersionRequst(params);
			String result = client.request(url, params);
			// The stored reply is handed on only by success.
			mResult = GsonUtil.parseMessage(result, StoreExInfoRes.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Client initialisation failures become a JHException with ERRMSG.
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(null != mCallback){
			errorMessage = TextUtils.isEmpty(errorMessage) ? ERRMSG : errorMessage;
			// The callback receives ERRMSG in place of a null or empty message.
			mCallback.fail(errorMessage, mIsNoNetWork);
		}
	}

	@Override
	public void success() {
		if(null != mCallback){
			mCallback.success(mResult);
		}
	}
	
	/**
	 * Returns the qualification DTO that is serialised and wrapped under "requestDto".
	 */
	public abstract ReqSubmitQualificationsDto initRequest();
}
