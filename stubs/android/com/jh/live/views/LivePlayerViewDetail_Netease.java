/*
 * Stand-in for the Netease video SDK's store live player; it behaves as LivePlayerViewDetail (the
 * stand-in it extends) for the given live service.
 */
package com.jh.live.views;

import android.content.Context;

import com.jh.liveinterface.contants.LiveEnum;

public class LivePlayerViewDetail_Netease extends LivePlayerViewDetail {

    private final LiveEnum.LiveType type;
    private final boolean isDetail;

    public LivePlayerViewDetail_Netease(Context context, LiveEnum.LiveType type, boolean isDetail) {
        super(context);
        this.type = type;
        this.isDetail = isDetail;
    }
}
