/*
 * Searches stores and returns the matching list through an ICallBack. doTask checks the network,
 * sends the subclass's ReqSearchStoreDto to the store-search URL and parses the reply into mResult
 * as a ResCkoStoreListsDto. success forwards that object, and fail forwards a message and the
 * offline flag.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSearchStoreDto;
import com.jh.live.tasks.dtos.results.ResCkoStoreListsDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 获取 搜索 门店列表
 */
public abstract class GetSearchStoreTask extends JHBaseTask {

	/**
	 * Public, so it is reachable outside the class. It is used whenever fail receives no text and
	 * whenever the web client is uninitialised.
	 */
	public static final String ERRMSG = "门店还没有创建";
	private Context mContext;
	private ICallBack<ResCkoStoreListsDto> mCallback;
	/**
	 * Records that the connectivity check failed, and fail reports it to the callback.
	 */
	private boolean isNoNetWork = false;
	private ResCkoStoreListsDto mResult;

	public GetSearchStoreTask(Context context, ICallBack<ResCkoStoreListsDto> callback) {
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
			String result = client.request(HttpUtils.getSearchStoreRelatList(), TextUtil.parseHttpVersionRequst(initRequest()));
			mResult = GsonUtil.parseMessage(result, ResCkoStoreListsDto.class);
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
			// A null or empty message is swapped for ERRMSG.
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
		// Delivers mResult, which is null unless doTask reached its parse step.
		if(mCallback != null){
			mCallback.success(mResult);
		}
	}

	/**
	 * 初始化请求参数
	 */
	public abstract ReqSearchStoreDto initRequest();
}
