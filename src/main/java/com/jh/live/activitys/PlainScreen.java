package com.jh.live.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * The plainest screen for a page the app only opens: its title and what it was opened with.
 */
public final class PlainScreen {

    /**
     * Only static helpers, so there are no instances.
     */
    private PlainScreen() {
    }

    /** Starts a screen, in a new task when the context is not an activity. */
    public static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws
        // on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows the title and the lines; returns their column, to which a screen may add its own rows. */
    public static LinearLayout show(Activity activity, String title, String... lines) {
        activity.setTitle(title);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding is in pixels, not dp.
        root.setPadding(32, 32, 32, 32);
        TextView head = new TextView(activity);
        head.setText(title);
        head.setTextSize(20);
        root.addView(head);
        // With no lines, the screen shows only the title.
        for (String line : lines) {
            TextView text = new TextView(activity);
            text.setText(line);
            root.addView(text);
        }
        // The column sits in a scroll view so that long content and added rows can scroll.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(root);
        activity.setContentView(scroll);
        return root;
    }

    /** The plain list screen: a title and one row a line; a tap on a row goes to onItemClick (may be null). */
    public static void showList(Activity activity, String title, List<String> lines,
                                AdapterView.OnItemClickListener onItemClick) {
        activity.setTitle(title);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, lines));
        // A null listener leaves the rows without any tap action.
        list.setOnItemClickListener(onItemClick);
        activity.setContentView(list);
    }
}
