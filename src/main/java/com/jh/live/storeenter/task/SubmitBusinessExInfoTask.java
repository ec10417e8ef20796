/*
 * Submits the store's classification (extra) information and returns the parsed StoreExInfoRes
 * through an ICallBack. doTask checks the network, serialises the subclass's request, wraps it
 * under a "requestDto" key, posts it and stores the reply. success hands that reply to the
 * callback. fail adds a default message and the no-network flag.
 */
package com.jh.live.storeenter.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.ReqSubmitBusinessExInfo;
import com.jh.live.storeenter.dto.resp.StoreExInfoRes;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class SubmitBusinessExInfoTask extends JHBaseTask {

	/**
	 * 保存餐厅归类信息
	 */
	private final String url = AddressConfig.getInstance().getAddress("IuStoreAddress")
			+ "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/submitCooperateBusExtInfo";
	
	/**
	 * True only when doTask stopped because there was no connection; fail forwards it.
	 */
	private boolean mIsNoNetWork = false;
	private ICallBack<StoreExInfoRes> mCallback;
	private StoreExInfoRes mResult;
	
	private Context mContext;
	private static final String ERRMSG = "保存餐厅归类信息失败";
	
	public SubmitBusinessExInfoTask(Context context, ICallBack<StoreExInfoRes> callback){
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
			// The JSON is wrapped in an outer object, unlike the tasks that pass the DTO directly.
			// For example, if GsonUtil.format yields {"a":1}, params becomes
			// {"requestDto":{"a":1}}.
			String params = "{\"requestDto\":" + GsonUtil.format(initRequest()) + "}" ;
			// The wrapped string, not the DTO, is what goes through parseHttpVersionRequst.
			params = TextUtil.parseHttpVersionRequst(params);
			String result = client.request(url, params);
			mResult = GsonUtil.parseMessage(result, StoreExInfoRes.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// An uninitialised web client surfaces as a JHException carrying ERRMSG.
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(null != mCallback){
			// A null or empty message becomes ERRMSG before the callback is reached.
			errorMessage = TextUtils.isEmpty(errorMessage) ? ERRMSG : errorMessage;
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
	 * Returns the DTO that is serialised and wrapped under "requestDto".
	 */
	public abstract ReqSubmitBusinessExInfo initRequest();
}
