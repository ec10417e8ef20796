package com.jh.qgp.refelect;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Opens a goods' online (live) page; it plays in the web view.
 */
public class OnliveReflction {

    public static void startOnlivePage(Activity activity, String onliveUrl) {
        // A null or empty address opens nothing.
        if (!TextUtils.isEmpty(onliveUrl)) {
            JHWebReflection.startJHWebview(activity, new JHWebViewData(onliveUrl, "在线直播"));
        }
    }
}
