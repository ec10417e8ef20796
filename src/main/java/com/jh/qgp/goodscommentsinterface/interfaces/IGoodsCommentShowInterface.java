package com.jh.qgp.goodscommentsinterface.interfaces;

import android.app.Activity;

/**
 * The goods comment component, when the app has one.
 */
public interface IGoodsCommentShowInterface {
    /**
     * Opens the comments on commodityId in the app goodsAppId.
     */
    void gotoGoodsCommentActivity(Activity activity, String goodsAppId, String commodityId);
}
