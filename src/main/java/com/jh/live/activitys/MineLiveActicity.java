package com.jh.live.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jh.live.tasks.dtos.ResultGetCameraDatas;

/**
 * One camera's live view (plainest screen): the camera it was opened for.
 */
public class MineLiveActicity extends Activity {

    private static final String DATA = "data", IS_MINE = "isMine";

    public static void startActivityForResult(Activity activity, ResultGetCameraDatas.Data data, boolean isMine,
                                              int requestCode) {
        Intent i = new Intent(activity, MineLiveActicity.class);
        i.putExtra(DATA, data);
        i.putExtra(IS_MINE, isMine);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultGetCameraDatas.Data d = (ResultGetCameraDatas.Data) getIntent().getSerializableExtra(DATA);
        PlainScreen.show(this, d.getLiveTitle() == null ? "摄像机" : d.getLiveTitle(),
                "设备：" + d.getJHmac() + " / " + d.getChannelNo(), "域名：" + d.getLiveDomain());
    }
}
