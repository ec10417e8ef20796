/*
 * Requests one page of a shop's new goods from GetShopNewCommodities, stores the parsed list in
 * the model and posts a QGPShopNewGoodsFragRespDTO with the outcome on the app's event bus.
 * setModel must be called before a request succeeds, since success writes to the model.
 */
package com.jh.qgp.goods.control;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goods.dto.shop.QGPShopNewGoodsFragRespDTO;
import com.jh.qgp.goods.dto.shop.QGPShopNewGoodsResultItemDTO;
import com.jh.qgp.goods.model.QGPShopNewGoodsFragModel;
import com.jh.qgp.utils.QGPRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads pages of a shop's new goods into the model and tells the tab. */
public class QGPShopNewGoodsFragController implements IBaseFragmentController {
    /**
     * QGPShopPromotionController uses this page size too, so both lists page in steps of 20.
     */
    public static final int PAGE_SIZE = 20;
    private QGPShopNewGoodsFragModel model;

    public QGPShopNewGoodsFragController(Context context) {
    }

    @Override
    public void setModel(IBaseModel model) {
        this.model = (QGPShopNewGoodsFragModel) model;
    }

    public void getNewGoodsDatas(String shopId, int page) {
        Map<String, Object> body = new HashMap<>();
        body.put("shopId", shopId);
        body.put("pageIndex", page);
        body.put("pageSize", PAGE_SIZE);
        JHTaskExecutor.getInstance().addTask(new QGPRequestTask("GetShopNewCommodities", body) {
            @Override
            public void success() {
                // TypeToken carries the element type, which a plain List.class would lose to
                // erasure, so Gson builds QGPShopNewGoodsResultItemDTO objects.
                model.setmLists(new Gson().<List<QGPShopNewGoodsResultItemDTO>>fromJson(resp.Data,
                        new TypeToken<List<QGPShopNewGoodsResultItemDTO>>() { }.getType()));
                EventControler.getDefault().post(new QGPShopNewGoodsFragRespDTO(true, resp.Message));
            }

            @Override
            public void fail(String message) {
                // On failure the model is left as it was, and only the message is posted.
                EventControler.getDefault().post(new QGPShopNewGoodsFragRespDTO(false, message));
            }
        });
    }
}
