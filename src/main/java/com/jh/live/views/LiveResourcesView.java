package com.jh.live.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.view.IListView;

/**
 * The live component's list of live sources as another component embeds it (plainest view).
 */
public class LiveResourcesView extends LinearLayout implements IListView {

    /**
     * Vertical layout holding only the title TextView. Anything added later goes below it.
     */
    public LiveResourcesView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText("直播源");
        addView(title);
    }
}
