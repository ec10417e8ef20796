/*
 * Stand-in for the platform's share panel (the share component that posts to chat and social apps):
 * it shows what would be shared in a plain dialog and keeps the last content shared.
 */
package com.jh.qgp.share;

import android.app.Activity;
import android.app.AlertDialog;

public class SharePanel {
    private static String lastShared;

    public static void show(Activity activity, String title, String text, String url) {
        lastShared = text + "\n" + url;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(lastShared).setPositiveButton("关闭", null).show();
    }

    /** The text and link last shared, null before any. */
    public static String getLastShared() {
        return lastShared;
    }
}
