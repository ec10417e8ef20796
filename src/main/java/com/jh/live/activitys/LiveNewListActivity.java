/*
 * Shows a plain list screen with the screen type and location address it was started with;
 * startActivity puts both in the intent and launches through PlainScreen.start.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The full-screen live list (plainest screen): its screen type and location address.
 */
public class LiveNewListActivity extends Activity {

    private static final String TYPE = "screenType", LOC_URL = "locUrl";

    public static void startActivity(Context context, int screenType, String locUrl) {
        Intent i = new Intent(context, LiveNewListActivity.class);
        i.putExtra(TYPE, screenType);
        i.putExtra(LOC_URL, locUrl);
        PlainScreen.start(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing screen type reads as the default 0, and a missing address shows as null.
        PlainScreen.show(this, "直播列表", "类型：" + getIntent().getIntExtra(TYPE, 0),
                "位置：" + getIntent().getStringExtra(LOC_URL));
    }
}
