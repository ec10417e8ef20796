package com.jh.qgp.goods.factory.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;

/**
 * A shop's goods.
 */
public class QGPShopGoodsListActivity2 extends FragmentActivity {
    public static final String EXTRA_INFO = "shopInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShopGoodsListTransInfo info = (ShopGoodsListTransInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        setTitle(info.getShopName());
    }
}
