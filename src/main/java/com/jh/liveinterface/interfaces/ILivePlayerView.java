package com.jh.liveinterface.interfaces;

import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;

/**
 * A live player view of the live component (a RelativeLayout).
 */
public interface ILivePlayerView {

    /**
     * Gives the player its source and starts it when isAutoPlay is set.
     */
    void setData(FactoryParamDto factoryParamDto, LiveEnum.LiveType liveType, boolean isShowShare,
                 boolean isShowPraise, String storeId, String shopAppId, String storeName,
                 String liveTitle, boolean isAutoPlay);

    /**
     * IDemandPlayViewCallback extends this callback type, so a recording player's screen is passed
     * through the same setter.
     */
    void setILivePlayerViewCallback(ILivePlayerViewNewCallback callback);

    /** True when the player used the back key (e.g. to leave its full screen). */
    boolean onKeyGoBack();

    /** Stops playing when the app goes to the background. */
    void stopLiveForHomeKey();

    /** Plays again what stopLiveForHomeKey stopped. */
    void stopLiveForHomeKeyOnResume();
}
