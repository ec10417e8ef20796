/*
 * Holds the promotion goods reply last loaded; it is null until the setter is first called, and
 * each call replaces the previous reply.
 */
package com.jh.qgp.goods.model;

import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goods.dto.ShopPromotionCommodityResDTO;

/** The last page of promotion goods loaded. */
public class QGPShopPromotionModel implements IBaseModel {
    private ShopPromotionCommodityResDTO shopPromotionCommodityResDTO;

    public ShopPromotionCommodityResDTO getShopPromotionCommodityResDTO() {
        return shopPromotionCommodityResDTO;
    }

    public void setShopPromotionCommodityResDTO(ShopPromotionCommodityResDTO dto) {
        shopPromotionCommodityResDTO = dto;
    }
}
