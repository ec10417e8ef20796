/*
 * Shows a camera's mac and channel number with two buttons. One button opens MinePlayBackActivity
 * for recordings and the other opens NetWorkDetailsActivity, and both are handed the mac and
 * channel read from the intent.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jh.activity.NetWorkDetailsActivity;

/**
 * A camera's settings (plainest screen): the camera's mac and channel, its recordings and its network details.
 */
public class MineSetUpActivity extends Activity {

    private static final String MAC = "mac", CHANNEL_NO = "channelNo";

    public static void startActivity(Context context, String mac, String channelNo) {
        Intent i = new Intent(context, MineSetUpActivity.class);
        i.putExtra(MAC, mac);
        i.putExtra(CHANNEL_NO, channelNo);
        // This starts from the caller's context with no new-task flag, unlike PlainScreen.start,
        // so the caller is expected to be an activity.
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are read once here and made final so the two click listeners can capture them. A
        // missing extra stays null and is shown and passed on as null.
        final String mac = getIntent().getStringExtra(MAC), no = getIntent().getStringExtra(CHANNEL_NO);
        LinearLayout root = PlainScreen.show(this, "设置", "设备：" + mac, "通道：" + no);
        Button playBack = new Button(this);
        playBack.setText("录像回放");
        playBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MinePlayBackActivity.startActivity(MineSetUpActivity.this, mac, no);
            }
        });
        Button network = new Button(this);
        network.setText("网络详情");
        network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWorkDetailsActivity.startActivity(MineSetUpActivity.this, mac, no);
            }
        });
        // The buttons go below the text lines, in the column that PlainScreen.show returned.
        root.addView(playBack);
        root.addView(network);
    }
}
