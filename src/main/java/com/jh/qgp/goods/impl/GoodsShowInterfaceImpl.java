/*
 * A single shared instance that opens the shop goods list screen, passing the shop info under the
 * key that screen reads in onCreate.
 */
package com.jh.qgp.goods.impl;

import android.app.Activity;
import android.content.Intent;

import com.jh.qgp.goods.factory.shop.QGPShopGoodsListActivity2;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;

/**
 * Opens the goods screens of the goods component.
 */
public class GoodsShowInterfaceImpl {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final GoodsShowInterfaceImpl INSTANCE = new GoodsShowInterfaceImpl();

    public static GoodsShowInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /** The shop's goods list, first page. */
    public void gotoShopGoodsFirstPagerListActivity(Activity activity, ShopGoodsListTransInfo info) {
        Intent intent = new Intent(activity, QGPShopGoodsListActivity2.class);
        intent.putExtra(QGPShopGoodsListActivity2.EXTRA_INFO, info);
        activity.startActivity(intent);
    }
}
