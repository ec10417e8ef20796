/*
 * Opens the points store through PlainScreen and shows it with a title only; no extras are passed
 * or read.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The integral (points) store (plainest screen).
 */
public class IntegralStoreActivity extends Activity {

    public static void startActivity(Context context) {
        Intent i = new Intent(context, IntegralStoreActivity.class);
        PlainScreen.start(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this, "积分商城");
    }
}
