/*
 * Chooses the bottom bar for a timed sale by comparing the current time with the goods' start and
 * end times in milliseconds. Before the start, it shows the start time and a reminder button that
 * is disabled once set. Between start and end it shows a buy button, and from the end on a
 * disabled button saying the sale has ended.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.view.View;

import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;
import com.jh.qgpgoodscomponentnew.control.QGPGoodsDetailsController;
import com.jh.qgpgoodscomponentnew.dto.GoodsDetailDTO;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailsModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Second-kill goods: before the start a reminder, during it buy, after it ended.
 */
public class SecondKillActiveGoodsViewNew3 extends ActiveGoodsBaseView {

    public SecondKillActiveGoodsViewNew3(QGPGoodsDetailNewActivity activity, QGPGoodsDetailsModel model,
                                         QGPGoodsDetailsController controller, View root) {
        super(activity, model, controller, root);
    }

    @Override
    void render() {
        GoodsDetailDTO goods = model.getGoodsDetailInfo();
        // The time is read once per render, so the bar does not change when the start or end
        // passes unless updateCheckAfterUI runs again.
        long now = System.currentTimeMillis();
        // For example, with start 1000 and end 2000: at 999 the reminder shows, from 1000 to 1999
        // the buy button, and from 2000 on the ended button.
        if (now < goods.SecKillStart) {
            // The time is formatted in the device's default time zone and locale.
            String start = new SimpleDateFormat("MM-dd HH:mm").format(new Date(goods.SecKillStart));
            button(start + " 开抢", null);
            button(goods.SecKillRemind ? "已设置提醒" : "设置提醒", goods.SecKillRemind ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.setSecKillRemind();
                }
            });
        } else if (now < goods.SecKillEnd) {
            button("立即秒杀", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.buy();
                }
            });
        } else {
            button("秒杀已结束", null);
        }
    }
}
