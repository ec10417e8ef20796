/*
 * Builds a centred vertical column in code, with a spinner above a message; it starts hidden and
 * is toggled by show() and dismiss().
 */
package com.jh.publicintelligentsupersion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown inside a screen while it loads.
 */
public class AnimationProgressBar extends LinearLayout {

    private final TextView message;

    public AnimationProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        message = new TextView(context);
        addView(message);
        setVisibility(GONE);
    }

    /**
     * The text is updated even when the bar is already visible, so repeated calls only change the
     * message.
     */
    public void show(String text) {
        message.setText(text);
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
