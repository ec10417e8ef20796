package com.jh.qgpgoodscomponentnew.interfaces;

import com.jh.qgp.goods.dto.CouponDTO;

/** The coupon a user picks in the coupon popup. */
public interface IYHQCallback {
    /**
     * Called with the coupon the user picks in the popup.
     */
    void getYouHuiQuan(CouponDTO dto);
}
