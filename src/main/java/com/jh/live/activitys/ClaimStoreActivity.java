/*
 * Shows the claim screen for a store: StartActivity puts the three ids into the intent, and
 * onCreate reads them back and hands PlainScreen a title and three labelled lines.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Claiming a store (plainest screen): the store and its apps.
 */
public class ClaimStoreActivity extends Activity {

    /**
     * Extra keys shared by StartActivity and onCreate; both must use the same names.
     */
    private static final String APP_ID = "appId", STORE_ID = "storeId", SHOP_APP_ID = "shopAppId";

    public static void StartActivity(Activity activity, String appId, String storeId, String shopAppId) {
        Intent i = new Intent(activity, ClaimStoreActivity.class);
        i.putExtra(APP_ID, appId);
        i.putExtra(STORE_ID, storeId);
        i.putExtra(SHOP_APP_ID, shopAppId);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is joined as the text null, e.g. 门店：null.
        PlainScreen.show(this, "认领门店", "门店：" + getIntent().getStringExtra(STORE_ID),
                "应用：" + getIntent().getStringExtra(APP_ID), "商家应用：" + getIntent().getStringExtra(SHOP_APP_ID));
    }
}
