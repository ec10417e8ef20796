package com.jh.live.utils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.integralinterface.contants.IntegralContants;

/**
 * Which optional components the app holds.
 */
public class CompenetUtils {

    /** True when the integral (points) component is registered. */
    public static boolean getIsJfCompent() {
        // Any non-null implementation counts as present. The lookup runs again on every call and
        // is not cached.
        return ImplerControl.getInstance().getImpl(IntegralContants.INTEGRALCOMCONTANTS,
                "IIntegralInterface", null) != null;
    }
}
