/*
 * Fetches the filtered list of business suppliers from the store service and returns the parsed
 * AddSupplierListRes through an ICallBack. The request object is given at construction. doTask
 * checks the network, posts the request and stores the reply. success and fail first run the base
 * handling and then notify the callback. fail also reports whether the network was missing.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.SupplierBusinessInfoReq;
import com.jh.live.storeenter.dto.resp.AddSupplierListRes;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public class SupplierBusinessInfoTask extends JHBaseTask{

	/**
	 * Built from the configured base address when the task is constructed.
	 */
	private String url = AddressConfig.getInstance().getAddress("IuStoreAddress")
			+ "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/getBusinessSupplierFilterList";
	
	/**
	 * Lets fail report a no-connection failure separately from other errors.
	 */
	private boolean mIsNoNetWork = false;
	private ICallBack<AddSupplierListRes> mCallback;
	private AddSupplierListRes mRes;
	
	private Context mContext;
	private SupplierBusinessInfoReq mReq;

	public SupplierBusinessInfoTask(Context context,SupplierBusinessInfoReq req,ICallBack<AddSupplierListRes> callback){
		this.mContext = context;
		this.mReq = req;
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
			// The request object is passed straight to parseHttpVersionRequst, with no
			// "requestDto" wrapper.
			String result = client.request(url, TextUtil.parseHttpVersionRequst(mReq));
			mRes = GsonUtil.parseMessage(result, AddSupplierListRes.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Client initialisation errors are reported with a generic request-error text.
			throw new JHException("请求异常");
		}
	}

	@Override
	public void success() {
		super.success();
		if(null != mCallback){
			// Forwards the parsed list, which stays null if doTask never reached the parse.
			mCallback.success(mRes);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(null != mCallback){
			// The error text is forwarded unchanged together with the no-network flag.
			mCallback.fail(errorMessage, mIsNoNetWork);
		}
	}

}
