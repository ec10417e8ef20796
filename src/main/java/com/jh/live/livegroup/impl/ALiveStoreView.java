package com.jh.live.livegroup.impl;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * One block of the store detail page: its height and kind, and the screen's life.
 */
public abstract class ALiveStoreView extends RelativeLayout implements ILiveStoreViewLife {

    /**
     * Height in pixels, set by each subclass.
     */
    protected int hight;
    protected int type;

    public ALiveStoreView(Context context) {
        super(context);
    }

    /**
     * Rounds to the nearest pixel. For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
     */
    public int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setThisVisibility(int visibility) {
        setVisibility(visibility);
    }
}
