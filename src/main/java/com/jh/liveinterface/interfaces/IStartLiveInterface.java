package com.jh.liveinterface.interfaces;

import android.content.Context;

import com.jh.liveinterface.dto.StartNaviDetailParams;

/**
 * The live component's entry points (registered under LiveContants.LIVECOMCONTANTS).
 */
public interface IStartLiveInterface {
	void startLiveDetailActivity(Context context, StartNaviDetailParams startNaviDetailParams);

	void startLiveStoreDetailActivity(String appId, String storeId, String sharedAppId, String longitude,
			String latitude, String storname, int iShowPrise, String storItd);
}
