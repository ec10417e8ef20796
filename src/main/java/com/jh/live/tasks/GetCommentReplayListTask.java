/*
 * Loads the replies to a store comment from HttpUtils.getStoreCommentReplayUrl and hands the
 * parsed ResStoreCommentReplayDto, or an error message, to an ICallBack. doTask checks
 * connectivity, sends the subclass's initRequest object as the body and keeps the reply in
 * mResult. success and fail then report that field, or the no-network flag and message, to the
 * callback.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreCommentReplayDto;
import com.jh.live.tasks.dtos.results.ResStoreCommentReplayDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetCommentReplayListTask extends JHBaseTask {

	private ICallBack<ResStoreCommentReplayDto> mCallback;
	private Context mContext;
	private ResStoreCommentReplayDto mResult;
	/**
	 * Becomes true only on the no-network path and is never reset, so a reused instance keeps
	 * reporting no network.
	 */
	private boolean mIsNoNetWork = false;
	private final static String ERRMSG = "获取评价回复失败";

	public GetCommentReplayListTask(Context context,
			ICallBack<ResStoreCommentReplayDto> callback) {
		mContext = context;
		mCallback = callback;
	}

	@Override
	public void doTask() throws JHException {
		// On this path the thrown message comes from a string resource, not ERRMSG.
		if (!NetStatus.hasNet(mContext)) {//没网
			mIsNoNetWork = true;
			throw new JHException(
					mContext.getString(R.string.errcode_network_unavailable_store));
		}
		try {
			JHHttpClient webClient = ContextDTO.getWebClient();

			String responseStr = webClient
					.request(HttpUtils.getStoreCommentReplayUrl(),
							TextUtil.parseHttpVersionRequst(initRequest()));
			// The parsed reply is kept in mResult only for success to deliver; nothing here checks
			// its content.
			mResult = GsonUtil.parseMessage(responseStr, ResStoreCommentReplayDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void fail(String exception) {
		super.fail(exception);
		if (mCallback != null) {
			// Covers a null or empty message, so the callback never gets a blank error.
			if (TextUtils.isEmpty(exception)) {
				exception = ERRMSG;
			}
			mCallback.fail(exception, mIsNoNetWork);
		}
	}

	@Override
	public void success() {
		if (mCallback != null) {
			mCallback.success(mResult);
		}
	}

	/**
	 * Called inside doTask on every run, so the request can reflect state at send time rather than
	 * at construction.
	 */
	public abstract ReqStoreCommentReplayDto initRequest();

}
