package com.jh.live.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * A LinearLayout with its content clipped to rounded corners.
 */
public class RoundLinearLayout extends LinearLayout {

    private int round;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline reads round each time it is built, so setRound must invalidate it for a new
        // radius to show.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), round);
            }
        });
        // Clips the children as well as the background to the rounded outline.
        setClipToOutline(true);
    }

    /** The corner radius in px; 0 for square corners. */
    public void setRound(int px) {
        round = px;
        invalidateOutline();
    }
}
