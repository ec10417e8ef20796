/*
 * Fetches the shop's other goods for a commodity id and lists them in a container. The constructor
 * queues a request task. On success, the reply's Data is parsed as a list of goods, and show
 * rebuilds the container with a title and one clickable row per item, each row opening that item's
 * detail page. onActivityDestory sets a flag that makes a later reply do nothing.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.QGPRequestTask;
import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;
import com.jh.qgpgoodscomponentnew.dto.GoodsDetailDTO;

import java.util.Collections;
import java.util.List;

/**
 * "More recommended": other goods of the shop, each opening its detail page.
 */
public class GoodsMoreRecommendedView {
    private final QGPGoodsDetailNewActivity activity;
    private final LinearLayout container;
    /**
     * Once set, any reply that arrives afterwards is dropped, so the views of a finished activity
     * aren't touched.
     */
    private boolean destroyed;

    public GoodsMoreRecommendedView(QGPGoodsDetailNewActivity activity, LinearLayout container, final String commodityId) {
        this.activity = activity;
        this.container = container;
        JHTaskExecutor.getInstance().addTask(new QGPRequestTask("GetRecommendCommodities",
                Collections.singletonMap("commodityId", commodityId)) {
            @Override
            public void success() {
                // resp.Data is the JSON text of a list; the TypeToken keeps the generic element
                // type that Gson needs to build GoodsDetailDTO items.
                show(new Gson().<List<GoodsDetailDTO>>fromJson(resp.Data,
                        new TypeToken<List<GoodsDetailDTO>>() { }.getType()));
            }
        });
    }

    private void show(List<GoodsDetailDTO> goods) {
        if (destroyed) {
            return;
        }
        // Old rows are cleared first, so a second reply replaces the list instead of appending to
        // it.
        container.removeAllViews();
        // An empty list leaves the container empty, without a title.
        if (!goods.isEmpty()) {
            TextView title = new TextView(activity);
            title.setText("更多推荐");
            container.addView(title);
        }
        for (final GoodsDetailDTO g : goods) {
            TextView item = new TextView(activity);
            item.setText(g.Name + "  " + NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(g.Price));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QGPGoodsDetailNewActivity.startActivity(activity, g.Id);
                }
            });
            container.addView(item);
        }
    }

    public void onActivityDestory() {
        destroyed = true;
    }
}
