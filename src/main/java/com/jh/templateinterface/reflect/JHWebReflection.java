package com.jh.templateinterface.reflect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * Opens the in-app web view (JHWebViewActivity of the web view component, named by class) with
 * its JHWebViewData.
 */
public final class JHWebReflection {

    /**
     * Named by string, so this module does not have to compile against the web view component.
     */
    static final String WEB_SCREEN = "com.jh.jhwebview.activity.JHWebViewActivity";

    private JHWebReflection() {
    }

    public static void startJHWebview(Context context, JHWebViewData data) {
        Intent intent = getJHWebViewActIntent(context, data);
        // A context that is not an Activity needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The intent that opens the web view with data. */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData data) {
        // The class is looked up in the context's own package.
        Intent intent = new Intent().setClassName(context, WEB_SCREEN);
        intent.putExtra(JHWebviewConstants.PASSDATA, data);
        return intent;
    }
}
