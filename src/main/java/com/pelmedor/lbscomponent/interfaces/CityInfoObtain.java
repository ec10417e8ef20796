/*
 * Finds the current city for a caller-given tag by waiting for a location fix, then asking the
 * server for the city at those coordinates, and reports the outcome as a CurrentCityEvent carrying
 * that tag. getCurrentCity arms a 10-second timeout and registers a listener; whichever of fix or
 * timeout comes first unregisters the listener and calls getAdressInfo. It also records in
 * CurLocationManager whether a real fix was obtained. On success the city is cached in
 * CurLocationManager and attached to the event; offline, failed or empty results post the event
 * without a city.
 */
package com.pelmedor.lbscomponent.interfaces;

import android.os.Handler;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.ILBSTaskCallBack;
import com.jh.lbscomponentinterface.event.CurrentCityEvent;
import com.jh.location.LocationService;
import com.jh.location.LocationStatus;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.utils.NetUtils;
import com.pelmedor.lbscomponent.domain.CurrentCityReqDto;
import com.pelmedor.lbscomponent.task.GetCurrentCityTask;

public class CityInfoObtain {

	public static CityInfoObtain getInstance() {
		if (null == instance) {
			instance = new CityInfoObtain();
		}
		return instance;
	}

	private Handler mHandler = new Handler(AppSystem.getInstance().getContext().getMainLooper());

	public static CityInfoObtain instance;
	private JHLocationListener locationListener;

	public void getCurrentCity(final int tag) {
		// Stored because delayCallBack takes no parameter and reads the tag of the latest call
		// from this field.
		this.tag = tag;// 临时存放Tag
		// Offline, no location is tried: the bare event tells listeners it failed.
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
		mHandler.postDelayed(delayCallBack, 10*1000);

		// Built after the old listener is removed, so locationListener refers to only one
		// registered listener at a time.
		locationListener = new JHLocationListener() {

			@Override
			public void onLocationChanged(LocationInfo locationInfo, boolean isFullAddress) {
				// Once the timeout or an earlier fix has unregistered and nulled the field, a late
				// callback does nothing.
				if (locationListener != null) {
					mHandler.removeCallbacks(delayCallBack);
					unregisterLocationListener();
					CurLocationManager.getInstance().setGetLocation(true);
					getAdressInfo(tag, locationInfo);
				}
			}

			@Override
			public void onError(String errorCode, String errorContent) {
				LocationStatus.showLocationErrorMsg(errorContent);
			}

			@Override
			public void onComponentNotExisted() {

			}
		};
		// Registration is posted to the main looper, so it happens on the main thread whichever
		// thread called getCurrentCity.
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

	private ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);
	private int tag;


	//定位组件10秒回调机制，失败回调失败
	private Runnable delayCallBack = new Runnable() {
		@Override
		public void run() {
			// On timeout the listener is dropped and a fresh LocationInfo is sent instead of a
			// fix, so a city request is still made.
			unregisterLocationListener();
			CurLocationManager.getInstance().setGetLocation(false);
			LocationInfo locationInfo = new LocationInfo();
			getAdressInfo(tag, locationInfo);
		}
	};

	/**
	 * 获取localtion地址信息
	 * @param tag
	 * @param locationInfo
	 */
	private void getAdressInfo(final int tag, LocationInfo locationInfo) {
		/**
		 * 兼容处理0,0坐标点，替换为360,360
		 */
		if (locationInfo != null && locationInfo.getLatitude() == 0.0 && locationInfo.getLongitude() == 0.0) {
			// Example: a fix of 0.0, 0.0 is sent as lat "360.0" and lon "360.0", since the values
			// are turned into strings by concatenation below.
			locationInfo.setLatitude(360.0);
			locationInfo.setLongitude(360.0);
		}
		CurrentCityReqDto reqDTO = new CurrentCityReqDto();
		reqDTO.setAppId(AppSystem.getInstance().getAppId());
		if (!TextUtils.isEmpty(ContextDTO.getCurrentUserId())) {
			reqDTO.setUserId(ContextDTO.getCurrentUserId());
		}
		reqDTO.setLat(locationInfo.getLatitude() + "");
		reqDTO.setLon(locationInfo.getLongitude() + "");
		final ILBSTaskCallBack<CityInfoDto> getCurrentCityCallBack = new ILBSTaskCallBack<CityInfoDto>() {

			@Override
			public void success(CityInfoDto cityInfoDto) {
				// A successful call with no city body is reported the same way as a failure, as an
				// event without obj.
				if (cityInfoDto != null) {// 成功获取到，缓存当前城市
					CurLocationManager.getInstance().setCurrentCity(cityInfoDto);
					CurrentCityEvent currentCityEvent = new CurrentCityEvent(tag);
					currentCityEvent.setObj(cityInfoDto);
					EventControler.getDefault().post(currentCityEvent);
				} else {
					CurrentCityEvent currentCityEvent = new CurrentCityEvent(tag);
					EventControler.getDefault().post(currentCityEvent);
				}

			}

			@Override
			public void fail(String error) {
				CurrentCityEvent currentCityEvent = new CurrentCityEvent(tag);
				EventControler.getDefault().post(currentCityEvent);

			}
		};
		// The request is only sent with a non-empty user id; otherwise an empty CurrentCityEvent
		// (failure) is posted.
		if (!TextUtils.isEmpty(reqDTO.getUserId())) {
			// Requests run on this instance's shared executor; the callback then posts the event
			// with the tag captured for this call.
			excutor.appendTask(new GetCurrentCityTask(reqDTO, getCurrentCityCallBack));
		} else {
			getCurrentCityCallBack.fail("Network_requests_userId_is_empty");
		}
	}
}
