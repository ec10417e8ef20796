package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the mall (BTP) services and pages.
 */
public class HttpUtils {

    /** The BTP base address, ending in "/". */
    public static String getUrlBaseBtp() {
        return AddressConfig.getInstance().getAddress("BTPAddress");
    }

    /** A mall service method. */
    public static String getBtpService(String method) {
        // For example, "GetShopPromotions" gives the base followed by
        // "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetShopPromotions"; this relies on the base ending
        // in "/".
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CommoditySV.svc/" + method;
    }
}
