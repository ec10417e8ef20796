/*
 * Sends the subclass's ReqSheBeiLieBiaoDto to the live-sources URL and returns the parsed
 * ResSheBeiLieBiaoDto through an ICallBack. doTask first refuses to run offline, then stores the
 * parsed reply in mResult. success forwards it, and fail forwards a message, defaulting to ERRMSG,
 * together with whether the offline check caused the failure.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSheBeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResSheBeiLieBiaoDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 获取直播设备列表
 */
public abstract class GetSheBeiLieBiaoTask extends JHBaseTask {

	private static final String ERRMSG = "获取直播设备列表失败";
	private Context mContext;
	private ICallBack<ResSheBeiLieBiaoDto> mCallback;
	/**
	 * True only when NetStatus.hasNet returned false in doTask.
	 */
	private boolean isNoNetWork = false;
	private ResSheBeiLieBiaoDto mResult;

	public GetSheBeiLieBiaoTask(Context context, ICallBack<ResSheBeiLieBiaoDto> callback) {
		this.mContext = context;
		this.mCallback = callback;
	}

	@Override
	public void doTask() throws JHException {
		boolean isNetwork = NetStatus.hasNet(mContext);
		if (!isNetwork) {
			isNoNetWork = true;
			throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// initRequest() is invoked here, when the task runs, not in the constructor.
			String result = client.request(HttpUtils.getLiveSourcesNewUrl(), TextUtil.parseHttpVersionRequst(initRequest()));
			mResult = GsonUtil.parseMessage(result, ResSheBeiLieBiaoDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Catches only the uninitialised-client case and reports it as ERRMSG.
			throw new com.jh.exception.JHException(ERRMSG);
		}
	}

	/**
	 * 错误返回请求
	 */
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(mCallback != null){
			// Empty or null text is replaced by ERRMSG.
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
		// Without a callback the result is dropped.
		if(mCallback != null){
			mCallback.success(mResult);
		}
	}

	/**
	 * 初始化请求参数
	 */
	public abstract ReqSheBeiLieBiaoDto initRequest();
}
