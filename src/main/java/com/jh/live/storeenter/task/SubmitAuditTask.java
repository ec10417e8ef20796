/*
 * Posts an audit submission to the store service and hands the parsed ResBusinessLicenseDto to an
 * ICallBack. doTask checks connectivity, sends the DTO from the subclass's initRequest and keeps
 * the parsed reply in mResult. success passes that stored reply to the callback. fail passes a
 * message and a flag saying whether the cause was a missing network.
 */
package com.jh.live.storeenter.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.ReqSubmitAuditDto;
import com.jh.live.storeenter.dto.resp.ResBusinessLicenseDto;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class SubmitAuditTask extends JHBaseTask{

	/**
	 * 提交审核
	 */
	private final String url = AddressConfig.getInstance().getAddress("IuStoreAddress")
			+ "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/submitCooperateAudit";
	
	/**
	 * Set just before the no-network exception is thrown, so a later fail call can tell the
	 * callback that this was a connectivity failure.
	 */
	private boolean mIsNoNetWork = false;
	private ICallBack<ResBusinessLicenseDto> mCallback;
	private ResBusinessLicenseDto mResult;
	
	private Context mContext;
	private static final String ERRMSG = "提交审核失败";
	
	public SubmitAuditTask(Context context, ICallBack<ResBusinessLicenseDto> callback){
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
			String result = client.request(url, TextUtil.parseHttpVersionRequst(initRequest()));
			// mResult stays null until this line completes, so success has a reply to pass only
			// when both the request and the parse returned.
			mResult = GsonUtil.parseMessage(result, ResBusinessLicenseDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// A web client that is not initialised becomes a JHException carrying the default
			// message.
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(null != mCallback){
			// A null or empty message is replaced with ERRMSG, so the callback gets readable text.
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
	 * Supplies the request body; doTask calls it once, and only after the network check passes.
	 */
	public abstract ReqSubmitAuditDto initRequest();
}
