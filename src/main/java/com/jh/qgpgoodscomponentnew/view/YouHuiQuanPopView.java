/*
 * Shows the goods' coupons in a bottom popup: each is a row with its value and name, followed by a
 * claim button. A click hands the coupon to the callback. updateView then sets that coupon's
 * button from its received flag, finding the button by coupon id in a map that the constructor
 * fills.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgpgoodscomponentnew.interfaces.IYHQCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods' coupons, each with a button to claim it.
 */
public class YouHuiQuanPopView extends BottomPopView {
    /**
     * Keyed by coupon id; a later coupon with the same id replaces the earlier entry.
     */
    private final Map<String, Button> buttons = new HashMap<>();

    public YouHuiQuanPopView(Activity activity, View anchor, List<CouponDTO> coupons, final IYHQCallback callback) {
        super(activity, anchor, "领取优惠券");
        for (final CouponDTO coupon : coupons) {
            text(NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(coupon.getValue()) + "  " + coupon.getName());
            Button get = new Button(activity);
            get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.getYouHuiQuan(coupon);
                }
            });
            content.addView(get);
            // The button must be in the map before updateView runs, because updateView looks it up
            // by id.
            buttons.put(coupon.getId(), get);
            updateView(coupon);
        }
    }

    /** The coupon's button after it is claimed (or not). */
    public void updateView(CouponDTO coupon) {
        // Only coupon ids that were passed to the constructor have a button in the map.
        Button get = buttons.get(coupon.getId());
        get.setText(coupon.isReceived() ? "已领取" : "领取");
        get.setEnabled(!coupon.isReceived());
    }
}
