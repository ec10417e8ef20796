/*
 * Requests the filter options for the live store list and returns them through an ICallBack.
 * doTask checks the network, serialises initRequest() with TextUtil.parseHttpVersionRequst, sends
 * it to the store-filter URL and parses the reply into mResult. success hands that object to the
 * callback, and fail passes a message and the offline flag.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreFilterDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreFilterDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 返回 直播门店列表 的 过滤信息列表
 */
public abstract class GetLiveStoreListFilterTask extends JHBaseTask {

	private static final String ERRMSG = "获取直播门店筛选数据失败";
	private Context mContext;
	private ICallBack<ResLiveStoreFilterDto> mCallback;
	/**
	 * Set only when NetStatus.hasNet reported no connection, and read by fail.
	 */
	private boolean isNoNetWork = false;
	private ResLiveStoreFilterDto mResult;

	public GetLiveStoreListFilterTask(Context context, ICallBack<ResLiveStoreFilterDto> callback) {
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
			// initRequest() is called here, inside doTask, so its values are read when the task
			// runs rather than at construction.
			String result = client.request(HttpUtils.getStoreFilterInfosUrl(), TextUtil.parseHttpVersionRequst(initRequest()));
			mResult = GsonUtil.parseMessage(result, ResLiveStoreFilterDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new com.jh.exception.JHException(ERRMSG);
		}
	}

	/**
	 * 错误返回请求
	 */
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(mCallback != null){
			// Empty messages, including null, are replaced with ERRMSG.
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
		// A null callback drops the result without notice.
		if(mCallback != null){
			mCallback.success(mResult);
		}
	}

	/**
	 * 初始化请求参数
	 */
	public abstract ReqLiveStoreFilterDto initRequest();
}
