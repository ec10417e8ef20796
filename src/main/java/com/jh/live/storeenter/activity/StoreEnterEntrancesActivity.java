package com.jh.live.storeenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.live.activitys.StroreApplyBaseActivity;

/**
 * The kinds of business that can settle in on the platform.
 */
public class StoreEnterEntrancesActivity extends StroreApplyBaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, StoreEnterEntrancesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfo("立即入驻");
    }
}
