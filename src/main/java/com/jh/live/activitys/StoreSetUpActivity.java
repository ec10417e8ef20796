/*
 * Shows store set-up, titled as a store claim when mode is 2 and as store settings for any other
 * mode, including the default 0 when no mode was passed.
 */
package com.jh.live.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Store set-up; mode 2 is the claim of an existing store.
 */
public class StoreSetUpActivity extends StroreApplyBaseActivity {

    public static void startActivity(Context context, int mode) {
        context.startActivity(new Intent(context, StoreSetUpActivity.class).putExtra("mode", mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra("mode", 0);
        PlainScreen.show(this, mode == 2 ? "门店认领" : "门店设置", "mode: " + mode);
    }
}
