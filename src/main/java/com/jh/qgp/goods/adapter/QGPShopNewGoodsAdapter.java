/*
 * Shows a shop's new goods through the shared grid adapter.
 */
package com.jh.qgp.goods.adapter;

import android.app.Activity;

import com.jh.qgp.goods.dto.shop.QGPShopNewGoodsResultItemDTO;

import java.util.ArrayList;
import java.util.List;

/** The shop's new goods. */
public class QGPShopNewGoodsAdapter extends ShopGoodsGridAdapter {

    public QGPShopNewGoodsAdapter(Activity activity) {
        super(activity);
    }

    public void RefreshList(List<QGPShopNewGoodsResultItemDTO> list) {
        // Copies the list, so later edits to the caller's list do not show until the next
        // RefreshList.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }
}
