/*
 * Sends the store's basic-information form to the store service and returns the parsed
 * ResApplyCommentDto through an ICallBack. The subclass builds the request in initRequest. doTask
 * checks the network, posts the request and stores the reply. success and fail then report to the
 * callback, and fail reports whether the failure came from having no connection.
 */
package com.jh.live.storeenter.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.ReqSubmitBusinessBaseInfo;
import com.jh.live.storeenter.dto.resp.ResApplyCommentDto;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class SubmitBusinessBaseInfoTask extends JHBaseTask {

	/**
	 * 保存餐厅基本信息
	 */
	private final String url = AddressConfig.getInstance().getAddress("IuStoreAddress")
			+ "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/submitCooperateStoreBasicOne";
	
	/**
	 * Records the no-network case so that fail can forward it as the callback's second argument.
	 */
	private boolean mIsNoNetWork = false;
	private ICallBack<ResApplyCommentDto> mCallback;
	private ResApplyCommentDto mResult;
	
	private Context mContext;
	private static final String ERRMSG = "保存餐厅基本信息失败";

	public SubmitBusinessBaseInfoTask(Context context, ICallBack<ResApplyCommentDto> callback){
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
			// The parsed reply is kept in mResult and is read only by success.
			mResult = GsonUtil.parseMessage(result, ResApplyCommentDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Client setup errors are turned into a JHException with this task's default message.
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(null != mCallback){
			// Falls back to ERRMSG when the framework supplies no message text.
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
	 * Subclasses return the DTO to send; it is converted by TextUtil.parseHttpVersionRequst before
	 * posting.
	 */
	public abstract ReqSubmitBusinessBaseInfo initRequest();
}
