package com.jh.qgp.refelect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * The goods components' way into the in-app web view, the same screen that
 * com.jh.templateinterface.reflect.JHWebReflection opens.
 */
public class JHWebReflection {

    public static Intent getJHWebViewActIntent(Context context, JHWebViewData data) {
        Intent intent = new Intent().setClassName(context, "com.jh.jhwebview.activity.JHWebViewActivity");
        intent.putExtra(JHWebviewConstants.PASSDATA, data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startJHWebview(Context context, JHWebViewData data) {
        com.jh.templateinterface.reflect.JHWebReflection.startJHWebview(context, data);
    }
}
