/*
 * Holds the new-goods items last loaded as a plain list; it starts empty rather than null.
 */
package com.jh.qgp.goods.model;

import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goods.dto.shop.QGPShopNewGoodsResultItemDTO;

import java.util.ArrayList;
import java.util.List;

/** The last page of new goods loaded. */
public class QGPShopNewGoodsFragModel implements IBaseModel {
    private List<QGPShopNewGoodsResultItemDTO> mLists = new ArrayList<>();

    public List<QGPShopNewGoodsResultItemDTO> getmLists() {
        return mLists;
    }

    /**
     * Stores the caller's list itself, replacing the old one; passing null makes getmLists return
     * null.
     */
    public void setmLists(List<QGPShopNewGoodsResultItemDTO> mLists) {
        this.mLists = mLists;
    }
}
