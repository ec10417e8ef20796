/*
 * Opens a plain detail screen for one live source. startActivity packs the navigation params and a
 * guid into the intent and launches through PlainScreen.start. onCreate reads the params back and
 * lists the live id, store id, region and coordinates.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.liveinterface.dto.StartNaviDetailParams;

/**
 * The native live detail (plainest screen): the live source or store it was opened for.
 */
public class LiveDetailActivity extends Activity {

    /**
     * These are the intent extra keys that startActivity and onCreate both use, so the names must
     * match on the two sides.
     */
    private static final String PARAMS = "params", GUID = "guid";

    public static void startActivity(Context context, StartNaviDetailParams params, String guid) {
        Intent i = new Intent(context, LiveDetailActivity.class);
        i.putExtra(PARAMS, params);
        i.putExtra(GUID, guid);
        PlainScreen.start(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The params come back through getSerializableExtra, so they have to be stored as a
        // Serializable extra, which is what startActivity does.
        StartNaviDetailParams p = (StartNaviDetailParams) getIntent().getSerializableExtra(PARAMS);
        PlainScreen.show(this, "直播详情", "直播：" + p.getLiveId(), "门店：" + p.getStoreId(),
                "地区：" + p.getProvince() + " " + p.getCity(), "位置：" + p.getLatitude() + "," + p.getLongitude());
    }
}
