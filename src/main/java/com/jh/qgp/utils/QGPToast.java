package com.jh.qgp.utils;

import android.content.Context;

import com.jh.app.util.BaseToastV;

/**
 * The goods components' toast, the app's BaseToastV.
 */
public class QGPToast {

    /**
     * Returns whatever BaseToastV.getInstance gives for the context.
     */
    public static BaseToastV getInstance(Context context) {
        return BaseToastV.getInstance(context);
    }
}
