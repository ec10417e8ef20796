/*
 * Opens the dialer with the number filled in, without placing the call. A context that is not an
 * Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
 */
package com.jh.live.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a phone number to the phone's dialer.
 */
public class PhoneDialog {

    public static void callMethods(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
