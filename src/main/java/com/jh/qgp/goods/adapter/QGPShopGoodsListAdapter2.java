package com.jh.qgp.goods.adapter;

import android.app.Activity;

import com.jh.qgp.goods.dto.Items;

import java.util.List;

/** The goods of a shop promotion; the list given is kept and shown as it changes. */
public class QGPShopGoodsListAdapter2 extends ShopGoodsGridAdapter {

    public QGPShopGoodsListAdapter2(Activity activity, String shopId, String promotionName, String promotionId) {
        super(activity);
    }

    public void setDatas(List<Items> list) {
        // The list is kept, not copied, so later changes to it show after the next notify.
        items = list;
        notifyDataSetChanged();
    }
}
