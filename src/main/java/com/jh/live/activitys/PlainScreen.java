package com.jh.live.activitys;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plainest screen for a page the app only opens: its title and what it was opened with.
 */
public final class PlainScreen {

    private PlainScreen() {
    }

    public static void show(Activity activity, String title, String... lines) {
        activity.setTitle(title);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView head = new TextView(activity);
        head.setText(title);
        head.setTextSize(20);
        root.addView(head);
        for (String line : lines) {
            TextView text = new TextView(activity);
            text.setText(line);
            root.addView(text);
        }
        activity.setContentView(root);
    }
}
