/*
 * Both methods forward unchanged to the template interface's class of the same name: one starts
 * the web view, the other only builds its intent for the caller to start.
 */
package com.jh.qgp.refelect;

import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * The goods components' way into the app's web view.
 */
public class JHWebReflection {

    public static void startJHWebview(Context context, JHWebViewData data) {
        com.jh.templateinterface.reflect.JHWebReflection.startJHWebview(context, data);
    }

    public static Intent getJHWebViewActIntent(Context context, JHWebViewData data) {
        return com.jh.templateinterface.reflect.JHWebReflection.getJHWebViewActIntent(context, data);
    }
}
