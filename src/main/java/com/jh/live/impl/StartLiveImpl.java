/*
 * Opens the live-module screens for callers that only know the IStartLiveInterface: each method
 * hands its arguments on to a static starter of one activity, or builds a resource list view.
 * Callers reach it through the lazily created shared instance from getInstance.
 * startLiveDetailActivity is the only method that checks its input: it opens nothing unless an id
 * is present, and then picks between a native and a web detail screen by live type.
 */
package com.jh.live.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.common.dialog.ProgressDialog;
import com.jh.live.activitys.ClaimStoreActivity;
import com.jh.live.activitys.IntegralStoreActivity;
import com.jh.live.activitys.LiveDetailActivity;
import com.jh.live.activitys.LiveDetailH5Activity;
import com.jh.live.activitys.LiveNewListActivity;
import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.live.factorys.LivePlayerFactory;
import com.jh.live.views.LiveResourcesView;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.view.IListView;

/**
 * 开始直播包内的一些操作
 * 
 */
public class StartLiveImpl implements IStartLiveInterface{
	/**
	 * Shared instance, created on the first getInstance call and reused by every later one.
	 */
	private static StartLiveImpl inst;
	
	private ProgressDialog mProgressDialog;
	private Context mContext;
	
	public static StartLiveImpl getInstance() {
		if (inst == null) {
			inst = new StartLiveImpl();
		}
		return inst;
	}

	
	@Override
	public IListView getLiveSourcesView(Context context) {
		// Gives a new LiveResourcesView on each call; nothing is cached, so each caller owns its
		// own list view.
		return new LiveResourcesView(context);
	}



	@Override
	public void startFullScreenActivity(Context context, int livseScreenType,
			String locUrl) {
		 // The screen type and local url go unchanged to the list screen.
		 LiveNewListActivity.startActivity(context, livseScreenType, locUrl);
	}

	@Override
	public void startLiveDetailActivity(Context context,
			StartNaviDetailParams startNaviDetailParams) {
		// The shared singleton keeps the application context of the most recent call, so it holds
		// no screen that has closed.
		mContext = context.getApplicationContext();
		// Open the detail only for a real (non-empty GUID) live id, or when a store id is given
		if (!TextUtils.isEmpty(startNaviDetailParams.getLiveId()) && !startNaviDetailParams.getLiveId().equals("00000000-0000-0000-0000-000000000000")||!TextUtils.isEmpty(startNaviDetailParams.getStoreId())) {
			// Reached when the live id is non-empty and differs from the fixed id it is compared
			// with, or when a store id alone is given, because && binds before ||. The live type
			// then chooses between the native detail screen and the web page titled 直播详情.
			if (LivePlayerFactory.isIntegrateLiveComponent(startNaviDetailParams.getLiveType())) {
				LiveDetailActivity.startActivity(context, startNaviDetailParams, "00000000-0000-0000-0000-000000000000");
			} else {
				LiveDetailH5Activity.startActivity(context, "直播详情", startNaviDetailParams.getLiveId(), "00000000-0000-0000-0000-000000000000", startNaviDetailParams.getAppId());
			}
		}
	}
	
	@Override
	public void startLiveStoreDetailActivity(String appId, String storeId,
			String shopAppId, String latitude, String longitude,
			String storeImage, int storeStatus, String storeName) {
		// Needs no Context; all store fields go straight to the store detail screen's static
		// starter.
		LiveStoreDetailActivity.startActivity(appId, storeId,
				shopAppId, latitude, longitude,
				storeImage, storeStatus, storeName);
	}

	@Override
	public void startStoreSunShineActivity(Context context, String appId,
			String storeId, String shopAppId) {
		// The context is cast to Activity, so callers must pass an Activity or this throws
		// ClassCastException.
		ClaimStoreActivity.StartActivity((Activity) context, appId, storeId, shopAppId);
	}

	@Override
	public void startIntegralStoreActivity(Context context) {
		IntegralStoreActivity.startActivity(context);
	}

	/**
	 * This overload also forwards whereIn to the store detail screen.
	 */
	@Override
	public void startLiveStoreDetailActivity(String appId, String storeId,
			String shopAppId, String latitude, String longitude,
			String storeImage, int storeStatus, String storeName, int whereIn) {
		LiveStoreDetailActivity.startActivity(appId, storeId,
				shopAppId, latitude, longitude,
				storeImage, storeStatus, storeName,whereIn);
	}
}
