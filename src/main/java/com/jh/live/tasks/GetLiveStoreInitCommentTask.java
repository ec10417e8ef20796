/*
 * Fetches the initial data for store comments and hands it to an ICallBack. doTask rejects offline
 * use with the store-specific network message. It then sends the subclass's initRequest() body to
 * the comment-init URL and parses the answer into mResult, which success later passes on. fail
 * reports the message together with the offline flag.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreCommentDto;
import com.jh.live.tasks.dtos.results.ResStoreCommentDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 返回评价初始化
 */
public abstract class GetLiveStoreInitCommentTask extends JHBaseTask {

	private static final String ERRMSG = "获取评价初始化数据失败";
	private Context mContext;
	private ICallBack<ResStoreCommentDto> mCallback;
	/**
	 * True only when doTask stopped at the connectivity check, so the callback can tell offline
	 * errors from others.
	 */
	private boolean isNoNetWork = false;
	private ResStoreCommentDto mResult;

	public GetLiveStoreInitCommentTask(Context context, ICallBack<ResStoreCommentDto> callback) {
		this.mContext = context;
		this.mCallback = callback;
	}

	@Override
	public void doTask() throws JHException {
		boolean isNetwork = NetStatus.hasNet(mContext);
		if (!isNetwork) {
			isNoNetWork = true;
			// Uses the store variant of the network-unavailable string resource rather than the
			// general one.
			throw new JHException(mContext.getString(R.string.errcode_network_unavailable_store));
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String result = client.request(HttpUtils.getStoreInitCommentUrl(), TextUtil.parseHttpVersionRequst(initRequest()));
			mResult = GsonUtil.parseMessage(result, ResStoreCommentDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Only the uninitialised-client case is caught here, and it becomes ERRMSG for fail.
			throw new com.jh.exception.JHException(ERRMSG);
		}
	}

	/**
	 * 错误返回请求
	 */
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(mCallback != null){
			// A null or empty message is replaced by ERRMSG.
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
	public abstract ReqStoreCommentDto initRequest();
}
