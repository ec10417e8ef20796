package com.jh.liveinterface.interfaces;

import android.content.Context;

import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.view.IListView;

/**
 * The live component's screens as other components open them (registry name "IStartLiveInterface").
 */
public interface IStartLiveInterface {

    /**
     * LiveResourcesView is one IListView that can be embedded this way.
     */
    IListView getLiveSourcesView(Context context);

    void startFullScreenActivity(Context context, int liveScreenType, String locUrl);

    /**
     * Here the coordinates are doubles inside params. startLiveStoreDetailActivity takes them as
     * strings.
     */
    void startLiveDetailActivity(Context context, StartNaviDetailParams params);

    /** appId, storeId, shopAppId, latitude, longitude, store image, store status, store name. */
    void startLiveStoreDetailActivity(String appId, String storeId, String shopAppId, String latitude,
                                      String longitude, String storeImage, int storeStatus, String storeName);

    /** As above, and where the store was opened from. */
    void startLiveStoreDetailActivity(String appId, String storeId, String shopAppId, String latitude,
                                      String longitude, String storeImage, int storeStatus, String storeName,
                                      int whereIn);

    /**
     * Unlike startLiveStoreDetailActivity, these methods take the Context to start from.
     */
    void startStoreSunShineActivity(Context context, String appId, String storeId, String shopAppId);

    void startIntegralStoreActivity(Context context);
}
