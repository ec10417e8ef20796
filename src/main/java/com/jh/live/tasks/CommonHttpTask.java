package com.jh.live.tasks;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * The live task shape for any request and reply type: POSTs the request as JSON to the url and
 * hands the reply, parsed into the given class, to the callback. After cancleTask() the callback
 * is no longer told.
 */
public class CommonHttpTask<T> extends JHBaseTask {

	private final Object mReq;
	private final String mUrl;
	private final ICallBack<T> mCallback;
	private final Class<T> mClass;
	private T mResult;
	private boolean mIsNoNetWork = false;
	/**
	 * volatile so that a cancel from another thread is seen when success or fail runs.
	 */
	private volatile boolean mCancled = false;

	public CommonHttpTask(Object req, String url, ICallBack<T> callback, Class<T> cls) {
		mReq = req;
		mUrl = url;
		mCallback = callback;
		mClass = cls;
	}

	@Override
	public void doTask() throws JHException {
		Context context = AppSystem.getInstance().getContext();
		if (!NetStatus.hasNet(context)) {
			// Set before the throw so that fail() reports isNoNetWork as true.
			mIsNoNetWork = true;
			throw new JHException(context.getString(R.string.errcode_network_unavailable));
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String data = client.request(mUrl, TextUtil.parseHttpVersionRequst(mReq));
			// Whatever the parser returns, null included, is what success() hands on.
			mResult = GsonUtil.parseMessage(data, mClass);
		} catch (ContextDTO.UnInitiateException e) {
			// A web client that is not ready counts as an ordinary failure, with isNoNetWork
			// false.
			throw new JHException("请求异常");
		}
	}

	@Override
	public void success() {
		if (!mCancled && mCallback != null) {
			mCallback.success(mResult);
		}
	}

	@Override
	public void fail(String errMsg) {
		// The base class's failure handling runs even after a cancel; only the callback is
		// skipped.
		super.fail(errMsg);
		if (!mCancled && mCallback != null) {
			mCallback.fail(errMsg, mIsNoNetWork);
		}
	}

	/**
	 * Only stops the callbacks; the request that is already running is not stopped.
	 */
	public void cancleTask() {
		mCancled = true;
	}
}
