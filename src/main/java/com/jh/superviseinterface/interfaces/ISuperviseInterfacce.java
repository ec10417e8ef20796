package com.jh.superviseinterface.interfaces;

import android.content.Context;

/**
 * The supervise component, when the app holds one: its "report to the boss" screen.
 */
public interface ISuperviseInterfacce {
    /**
     * The coordinates are passed as strings. The requestCode is given by the caller.
     */
    void startDirectBossActivity(Context context, int requestCode, String appId, String storeId,
                                 String shopAppId, String latitude, String longitude, String imageDir);
}
