/*
 * Fills the bottom bar for goods without a promotion, choosing by the model's stock. With stock
 * above zero it offers add-to-cart and buy. At zero or below it offers an arrival reminder, which
 * is disabled once set. setMyGoodsRemind takes the reply to the reminder request: it redraws the
 * bar on success and toasts any message.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.text.TextUtils;
import android.view.View;

import com.jh.app.util.BaseToastV;
import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;
import com.jh.qgpgoodscomponentnew.control.QGPGoodsDetailsController;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailsModel;

/**
 * Goods without a promotion: add to cart and buy; when sold out, a reminder on arrival.
 */
public class CommonActiveGoodsViewNew2 extends ActiveGoodsBaseView {

    public CommonActiveGoodsViewNew2(QGPGoodsDetailNewActivity activity, QGPGoodsDetailsModel model,
                                     QGPGoodsDetailsController controller, View root) {
        super(activity, model, controller, root);
    }

    @Override
    void render() {
        // Zero or negative stock counts as sold out. For example, stock 0 shows only the reminder
        // button and returns before the cart and buy buttons are added.
        if (model.getStock() <= 0) {
            if (model.getGoodsDetailInfo().Remind) {
                button("已设置到货提醒", null);
            } else {
                button("到货提醒", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.setArriveRemind();
                    }
                });
            }
            return;
        }
        button("加入购物车", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.addShoppingCart();
            }
        });
        button("立即购买", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.buy();
            }
        });
    }

    /** The reply to an arrival reminder. */
    public void setMyGoodsRemind(boolean success, String data) {
        if (success) {
            // Redraws through render, which reads Remind from the model again, so the button turns
            // to its set state only if the model's Remind is now true.
            updateCheckAfterUI();
        }
        // The message is toasted on success and on failure alike; a null or empty message shows
        // nothing.
        if (!TextUtils.isEmpty(data)) {
            BaseToastV.getInstance(activity).showToastShort(data);
        }
    }
}
