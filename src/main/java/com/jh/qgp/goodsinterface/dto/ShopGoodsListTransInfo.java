package com.jh.qgp.goodsinterface.dto;

import java.io.Serializable;

/**
 * What the shop goods list opens with: the shop (app) id, its name and the promotion to show, if any.
 */
public class ShopGoodsListTransInfo implements Serializable {
    /**
     * Serializable with final fields, so it travels unchanged as an intent extra.
     */
    private final String shopId;
    private final String shopName;
    /**
     * Null when the list opens on no particular promotion, as from the main menu.
     */
    private final String promotionId;

    public ShopGoodsListTransInfo(String shopId, String shopName, String promotionId) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.promotionId = promotionId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPromotionId() {
        return promotionId;
    }
}
