/*
 * Requests a store comment's status from the URL given by HttpUtils.getGreateStatusStoreCommentUrl
 * and passes the parsed reply or an error message to an ICallBack. A subclass supplies the request
 * body through initRequest, which doTask calls on each run. doTask fills mResult and mIsNoNetWork,
 * and success and fail read them, so those two depend on doTask having run first.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqCommentPraiseStatusDto;
import com.jh.live.tasks.dtos.results.ResCommentPraiseStatusDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetCommentPraiseStatusTask extends JHBaseTask {

	private ICallBack<ResCommentPraiseStatusDto> mCallback;
	private Context mContext;
	private ResCommentPraiseStatusDto mResult;
	/**
	 * Set only when the connectivity check fails, so fail can tell the callback the error came
	 * from missing network rather than from the request.
	 */
	private boolean mIsNoNetWork = false;
	/**
	 * Used both as the message for an uninitialised web client and as the fallback when fail gets
	 * a null or empty message.
	 */
	private final static String ERRMSG = "获取评价状态失败";

	public GetCommentPraiseStatusTask(Context context,
									  ICallBack<ResCommentPraiseStatusDto> callback) {
		mContext = context;
		mCallback = callback;
	}

	@Override
	public void doTask() throws JHException {
		// Checking connectivity first avoids building the request and skips the HTTP call when
		// there is no network.
		if (!NetStatus.hasNet(mContext)) {//没网
			mIsNoNetWork = true;
			throw new JHException(
					mContext.getString(R.string.errcode_network_unavailable_store));
		}
		try {
			JHHttpClient webClient = ContextDTO.getWebClient();

			String responseStr = webClient
					.request(HttpUtils.getGreateStatusStoreCommentUrl(),
							TextUtil.parseHttpVersionRequst(initRequest()));
			mResult = GsonUtil.parseMessage(responseStr, ResCommentPraiseStatusDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void fail(String exception) {
		super.fail(exception);
		if (mCallback != null) {
			// A null or empty message is swapped for ERRMSG, so the callback always gets some
			// text.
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
	 * Builds the request object that doTask serialises with TextUtil.parseHttpVersionRequst before
	 * sending.
	 */
	public abstract ReqCommentPraiseStatusDto initRequest();

}
