package com.jh.live.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * The H5 live detail: a page address opens in the app's web view; a live source given by id shows
 * the plainest screen with the live source, store and app.
 */
public class LiveDetailH5Activity extends Activity {

    /**
     * The extra names shared by the second startActivity and onCreate.
     */
    private static final String TITLE = "title", LIVE_ID = "liveId", STORE_ID = "storeId", APP_ID = "appId";

    /**
     * A page address goes to the app's web view, and this activity is not started at all.
     */
    public static void startActivity(Context context, String title, String url) {
        JHWebViewData data = new JHWebViewData();
        data.setTitle(title);
        data.setUrl(url);
        JHWebReflection.startJHWebview(context, data);
    }

    public static void startActivity(Context context, String title, String liveId, String storeId, String appId) {
        Intent i = new Intent(context, LiveDetailH5Activity.class);
        i.putExtra(TITLE, title);
        i.putExtra(LIVE_ID, liveId);
        i.putExtra(STORE_ID, storeId);
        i.putExtra(APP_ID, appId);
        // Through PlainScreen.start, so a non-activity context starts it in a new task.
        PlainScreen.start(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // A missing extra reads as null, and the line then shows, for example, "直播：null".
        PlainScreen.show(this, i.getStringExtra(TITLE), "直播：" + i.getStringExtra(LIVE_ID),
                "门店：" + i.getStringExtra(STORE_ID), "应用：" + i.getStringExtra(APP_ID));
    }
}
