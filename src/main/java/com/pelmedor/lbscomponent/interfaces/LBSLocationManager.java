/*
 * Gets a raw location fix for a caller, handing it to the supplied callback, with the same
 * 10-second timeout and single-listener handling as the city lookup. Failure never reaches the
 * callback: being offline or timing out posts a CurrentCityEvent with the caller's tag and shows a
 * toast instead. Location errors are ignored, so a failing attempt ends only when the timeout
 * fires.
 */
package com.pelmedor.lbscomponent.interfaces;

import android.os.Handler;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.callback.ILBSTaskCallBack;
import com.jh.lbscomponentinterface.event.CurrentCityEvent;
import com.jh.location.LocationService;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.utils.NetUtils;

public class LBSLocationManager {

	private static LBSLocationManager instance;

	public static LBSLocationManager getInstance() {
		if (null == instance) {
			instance = new LBSLocationManager();
		}
		return instance;
	}

	private JHLocationListener locationListener = null;
	private Handler mHandler = new Handler(AppSystem.getInstance().getContext().getMainLooper());

	private ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);
	private int tag;

	/**
	 * 调用定位组件的方式获取定位
	 * 
	 * @param callback
	 *            定位成功回调
	 * @param tag
	 *            失败时发送事件的tag
	 */
	public void getLocation(final ILBSTaskCallBack<LocationInfo> callback, final int tag) {
		// Kept in a field because delayCallBack reads it; a newer call overwrites it along with
		// cancelling the older timeout.
		this.tag = tag;// 临时存放Tag
		if (!NetUtils.isNetworkConnected(AppSystem.getInstance().getContext())) {
			CurrentCityEvent currentCityEvent = new CurrentCityEvent(tag);
			EventControler.getDefault().post(currentCityEvent);
			BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("网络链接不可用，定位失败");
			return;
		}

		// A newer call replaces an earlier one still waiting: its wait and its listener end here.
		mHandler.removeCallbacks(delayCallBack);
		unregisterLocationListener();
		// 定位组件10秒回调机制，失败回调失败
		mHandler.postDelayed(delayCallBack, 10 * 1000);

		locationListener = new JHLocationListener() {

			@Override
			public void onLocationChanged(LocationInfo locationInfo, boolean isFullAddress) {
				// The timeout is cancelled before the callback runs, so a fix and a timeout
				// failure are not both reported for one call.
				mHandler.removeCallbacks(delayCallBack);
				unregisterLocationListener();
				if (callback != null) {
					callback.success(locationInfo);
				}
			}

			@Override
			public void onError(String errorCode, String errorContent) {

			}

			@Override
			public void onComponentNotExisted() {

			}
		};
		// Posted so that registration always runs on the main thread.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				LocationService.getInstance().registerListener(AppSystem.getInstance().getContext(),
						-1, locationListener);
			}
		});
	}

	private void unregisterLocationListener() {
		if (locationListener != null) {
			LocationService.getInstance().unregisterListener(locationListener);
			locationListener = null;
		}
	}

	// 定位组件10秒回调机制，失败回调失败
	private Runnable delayCallBack = new Runnable() {
		@Override
		public void run() {
			unregisterLocationListener();
			CurrentCityEvent currentCityEvent = new CurrentCityEvent(tag);
			EventControler.getDefault().post(currentCityEvent);
			BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("获取地理位置失败");
		}
	};

}
