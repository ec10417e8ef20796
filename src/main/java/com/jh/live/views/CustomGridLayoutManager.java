package com.jh.live.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical grid whose scrolling can be locked (e.g. while one item is full screen).
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount, boolean reverseLayout) {
        super(context, spanCount, VERTICAL, reverseLayout);
    }

    /**
     * While false, the grid reports it cannot scroll vertically, so the RecyclerView ignores
     * vertical drags.
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
