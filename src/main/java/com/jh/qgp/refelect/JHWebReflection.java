package com.jh.qgp.refelect;

import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * The goods components' way into the in-app web view (JHWebViewActivity, opened by class name).
 */
public class JHWebReflection {
    private static final String WEB_ACTIVITY = "com.jh.jhwebview.activity.JHWebViewActivity";

    public static Intent getJHWebViewActIntent(Context context, JHWebViewData data) {
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra(JHWebviewConstants.PASSDATA, data);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startJHWebview(Context context, JHWebViewData data) {
        context.startActivity(getJHWebViewActIntent(context, data));
    }
}
