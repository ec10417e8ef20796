/*
 * Makes a new ProgressDialog on each call and always passes true as the third constructor
 * argument.
 */
package com.jh.publicintelligentsupersion.utils;

import android.content.Context;

import com.jh.common.dialog.ProgressDialog;

/**
 * Builds a screen's loading dialog.
 */
public class ProgressDialogUtils {

    public static ProgressDialog getDialog(Context context, String message) {
        return new ProgressDialog(context, message, true);
    }
}
