/*
 * Fetches a store's base information by posting a request given at construction to a fixed
 * store-service URL, then hands the parsed GetCustomStoreRes, or the error message, to an
 * ICallBack. Unlike the abstract tasks beside it, the request is fixed when the task is built, and
 * fail passes the message through without a fallback.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreQRcode;
import com.jh.live.tasks.dtos.results.GetCustomStoreRes;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 获取商家基本信息任务
 */
public class GetCustomStoreBaseInfoTask extends JHBaseTask {
	
	private Context mContext;
	private boolean mIsNoNetWork = false;
	/**
	 * Built once per instance from the "IuStoreAddress" entry of AddressConfig plus the service
	 * path, so a change to that address reaches only tasks created afterwards.
	 */
	private String url = AddressConfig.getInstance().getAddress("IuStoreAddress") +
			"Pelmedor.AMP.Store.SV.StoreSV.svc/getStoreBaseInfoById";
	private GetCustomStoreRes mRes;
	private ReqStoreQRcode mReq;
	private ICallBack<GetCustomStoreRes> mCallback;

	public GetCustomStoreBaseInfoTask(Context context , ReqStoreQRcode req ,
									  ICallBack< GetCustomStoreRes > callback) {
		mContext = context;
		mReq = req;
		mCallback = callback;
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {//没网
			mIsNoNetWork = true;
			// This path uses errcode_network_unavailable, not the store-specific string used by
			// other tasks.
			throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
		}
		try {
			JHHttpClient webClient = ContextDTO.getWebClient();

			String responseStr = webClient.request(url,
					TextUtil.parseHttpVersionRequst(mReq));
			mRes = GsonUtil.parseMessage(responseStr , GetCustomStoreRes.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// A missing web client surfaces as a fixed error text instead of the exception's own
			// message.
			throw new JHException("请求异常");
		}
	}

	@Override
	public void success() {
		// The base-class success runs before the callback.
		super.success();
		if (mCallback!=null ) {
			mCallback.success(mRes);
		}
	}

	@Override
	public void fail(String exception) {
		super.fail(exception);
		if (mCallback!=null ) {
			// The message is passed as received, so an empty message reaches the callback
			// unchanged.
			mCallback.fail(exception, mIsNoNetWork);
		}
	}

}
