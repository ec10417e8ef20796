/*
 * Runs one store-map list request as a delayed background task and hands the parsed response to an
 * IStoreMapCallBack. The task framework calls doTask first, then calls success or fail depending
 * on whether doTask threw. The response field written in doTask is what success passes on. A
 * missing network connection and an unread response both end in a JHException, so the callback
 * sees fail with a localized message.
 */
package com.jh.storeslivecomponent.task;

import android.content.Context;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.storeslivecomponent.dto.GetLiveMapListReqNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListResNew;
import com.jh.storeslivecomponent.interfaces.IStoreMapCallBack;
import com.jh.storeslivecomponent.utils.HttpUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 获取门店地图列表信息  新接口
 */
public class GetStoresListInfoNewTask extends DelayTask {
	
	private GetLiveMapListReqNew getLiveMapListReq; // 获取门店地图列表信息请求参数
	
	private GetLiveMapListResNew getLiveMapListRes; // 获取门店地图列表信息响应参数
	
	private IStoreMapCallBack callback; // 回调接口
	
	/**
	 * Taken from AppSystem in the constructor, so the task must be created after AppSystem holds a
	 * context.
	 */
	private Context applicationContext;
	
	
	public GetStoresListInfoNewTask(GetLiveMapListReqNew getLiveMapListReq, 
			IStoreMapCallBack callback){
		this.callback = callback;
		this.getLiveMapListReq = getLiveMapListReq;
		applicationContext = AppSystem.getInstance().getContext().getApplicationContext();
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(applicationContext)) {
			throw new JHException(applicationContext.getString(R.string.stores_error_no_network));
		}
		
		// A request or parse error is printed, and the task then fails as no response was read.
		try {
			JHHttpClient hc = ContextDTO.getWebClient();
			// The request object is serialized by TextUtil.parseHttpVersionRequst and sent to the
			// store-search URL. The raw body string is then parsed with Gson into
			// GetLiveMapListResNew.
			String res = hc.request(HttpUtils.getStoreInfoBySeach(),TextUtil.parseHttpVersionRequst(getLiveMapListReq));			
			// A null body leaves the response field null, which fails the task below.
			if(res != null){
				// 解析响应参数
				getLiveMapListRes = GsonUtil.parseMessage(res, GetLiveMapListResNew.class);
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getLiveMapListRes == null) {
			throw new JHException(applicationContext.getString(R.string.stores_data_error));
		}
	}
	
	
	@Override
	protected long getTaskRunningTimeOut() {
		// The timeout is in milliseconds, so 30000 gives the task 30 seconds.
		return 30000L;
	}
	
	
	/**
	 * 请求成功
	 */
	@Override
	public void success() {
		super.success();
		if(callback != null){
			callback.success(getLiveMapListRes);
		}
	}
	
	
	/**
	 * 请求失败
	 */
	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(callback != null){
			callback.fail(errorMessage);
		}
		// Clearing the callback stops a second fail call from being forwarded; success does not
		// clear it.
		callback = null;
	}

}
