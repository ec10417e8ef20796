/*
 * Fills the bottom bar for goods sold by appointment, using the appointed flag and count from the
 * model's goods detail.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.view.View;

import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;
import com.jh.qgpgoodscomponentnew.control.QGPGoodsDetailsController;
import com.jh.qgpgoodscomponentnew.dto.GoodsDetailDTO;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailsModel;

/**
 * Goods sold by appointment: appoint, then it shows as appointed.
 */
public class AppointmentActiveGoodsViewNew3 extends ActiveGoodsBaseView {

    public AppointmentActiveGoodsViewNew3(QGPGoodsDetailNewActivity activity, QGPGoodsDetailsModel model,
                                          QGPGoodsDetailsController controller, View root) {
        super(activity, model, controller, root);
    }

    @Override
    void render() {
        GoodsDetailDTO goods = model.getGoodsDetailInfo();
        if (goods.Appointed) {
            // A null listener makes button disable it, so the appointed state shows as a button
            // that can't be pressed.
            button("已预约（" + goods.AppointCount + "人）", null);
        } else {
            button("立即预约（" + goods.AppointCount + "人已预约）", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This click doesn't redraw the bar; it changes only when updateCheckAfterUI
                    // runs again.
                    controller.appoint();
                }
            });
        }
    }
}
