/*
 * Appends a fixed image path to the base address from HttpUtils.getUrlBaseBtp().
 */
package com.jh.qgp.bussiness;

import com.jh.qgp.utils.HttpUtils;

public class BussinessInfoUtil {

    /** The self-take badge picture. */
    public static String getBigPic() {
        return HttpUtils.getUrlBaseBtp() + "Content/images/selftake.png";
    }
}
