/*
 * Requests one page of a promotion's goods from GetPromotionCommodities with the shop id,
 * promotion id and page. It stores the parsed ShopPromotionCommodityResDTO in the model and posts
 * a ShopGoodsPromotionCommodityEvent with the outcome. setModel must be called first, since both
 * callbacks use the model.
 */
package com.jh.qgp.goods.control;

import android.content.Context;

import com.google.gson.Gson;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goods.dto.ShopPromotionCommodityResDTO;
import com.jh.qgp.goods.event.ShopGoodsPromotionCommodityEvent;
import com.jh.qgp.goods.model.QGPShopPromotionModel;
import com.jh.qgp.utils.QGPRequestTask;

import java.util.HashMap;
import java.util.Map;

/** Loads pages of a shop promotion's goods into the model and tells the tab (the model is the tag). */
public class QGPShopPromotionController implements IBaseFragmentController {
    private QGPShopPromotionModel model;

    public QGPShopPromotionController(Context context) {
    }

    @Override
    public void setModel(IBaseModel model) {
        this.model = (QGPShopPromotionModel) model;
    }

    public void getPromotionCommodities(String shopId, String promotionId, int page) {
        Map<String, Object> body = new HashMap<>();
        body.put("shopId", shopId);
        body.put("promotionId", promotionId);
        body.put("pageIndex", page);
        body.put("pageSize", QGPShopNewGoodsFragController.PAGE_SIZE);
        JHTaskExecutor.getInstance().addTask(new QGPRequestTask("GetPromotionCommodities", body) {
            @Override
            public void success() {
                model.setShopPromotionCommodityResDTO(new Gson().fromJson(resp.Data, ShopPromotionCommodityResDTO.class));
                // The event carries the model itself, so a subscriber can tell which promotion
                // tab's request finished and read the data from it.
                EventControler.getDefault().post(new ShopGoodsPromotionCommodityEvent(model, true));
            }

            @Override
            public void fail(String message) {
                // On failure the same model is posted, flagged false, with its earlier data
                // unchanged.
                EventControler.getDefault().post(new ShopGoodsPromotionCommodityEvent(model, false));
            }
        });
    }
}
