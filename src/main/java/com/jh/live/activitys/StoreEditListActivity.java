/*
 * Shows a store list for an app. It is titled for camera purchase when mode is 3 and as a plain
 * store list otherwise, and it lists the app id and mode it was opened with.
 */
package com.jh.live.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.common.app.application.AppSystem;

/**
 * The stores of an app to choose from; mode 3 is the camera purchase.
 */
public class StoreEditListActivity extends StroreApplyBaseActivity {

    public static void startActivity(String appId, int mode) {
        Context context = AppSystem.getInstance().getContext();
        Intent intent = new Intent(context, StoreEditListActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("mode", mode);
        // The context is the application's rather than an activity, so starting the screen needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra("mode", 0);
        PlainScreen.show(this, mode == 3 ? "购买摄像机" : "门店列表", "appId: " + getIntent().getStringExtra("appId"), "mode: " + mode);
    }
}
