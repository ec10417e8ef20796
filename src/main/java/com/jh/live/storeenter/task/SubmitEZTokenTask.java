/*
 * Submits the kitchen live-stream camera settings and returns the parsed ResStoreIdDto through an
 * ICallBack. The subclass supplies both the request, through initRequest, and the endpoint,
 * through initRequestUrl. doTask checks the network, posts and stores the reply. success forwards
 * the reply. fail forwards a message, defaulting to ERRMSG, and the no-network flag.
 */
package com.jh.live.storeenter.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.entity.ResStoreIdDto;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitCameraEZiveDto;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class SubmitEZTokenTask extends JHBaseTask {

	/**
	 * Set only on the no-connection path; read by fail.
	 */
	private boolean mIsNoNetWork = false;
	private ICallBack<ResStoreIdDto> mCallback;
	private ResStoreIdDto mResult;
	
	private Context mContext;
	private static final String ERRMSG = "提交后厨直播失败";
	
	public SubmitEZTokenTask(Context context, ICallBack<ResStoreIdDto> callback){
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
			// Both the target address and the body are chosen by the subclass, so one base class
			// can post to different endpoints.
			String result = client.request(initRequestUrl(), TextUtil.parseHttpVersionRequst(initRequest()));
			mResult = GsonUtil.parseMessage(result, ResStoreIdDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// An uninitialised client is reported as a JHException with ERRMSG.
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(null != mCallback){
			// Empty or null error text is swapped for ERRMSG.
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
	 * The camera DTO to send; doTask calls it after the network check.
	 */
	public abstract ReqSubmitCameraEZiveDto initRequest();

	/**
	 * Must return the full request address; doTask passes it to the client unchanged.
	 */
	public abstract String initRequestUrl();
}
