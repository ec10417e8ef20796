package com.jh.qgp.qgppubliccomponentinterface.interfaces;

import android.app.Activity;
import android.view.View;

public interface IAddShoppingCart {
    /***
     * 将商品添加进购物车
     *
     * @param activity
     * @param count        数量
     * @param shopId       门店的外网站id
     * @param goodsId      本地化商品id
     * @param v
     */
    void addShoppingCart(Activity activity, int count, String shopId, String goodsId, View v);

    /**
     * Passes the local cart item data the add-to-cart action works on.
     */
    void setItemData(ShoppingCartLocalDataDTO shoppingCartLocalDataDTO);
}
