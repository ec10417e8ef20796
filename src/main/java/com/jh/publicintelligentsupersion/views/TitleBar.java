/*
 * Builds the title bar in code: a back label pinned to the left edge and a single-line title
 * centred in the parent, both in the title text colour over the title background. Taps on either
 * are forwarded to one OnViewClickListener. The listener is looked up at tap time, so it can be
 * set or replaced after construction.
 */
package com.jh.publicintelligentsupersion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * A screen's title bar: back on the left, the title in the middle.
 */
public class TitleBar extends RelativeLayout {

    private final TextView left;
    private final TextView title;
    private OnViewClickListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.jh_top_title_bg);
        left = new TextView(context);
        left.setText(R.string.jh_top_title_back);
        left.setTextColor(getResources().getColor(R.color.jh_top_title_text));
        left.setGravity(Gravity.CENTER_VERTICAL);
        // These paddings are raw pixels, so the back label's tap area changes with screen density.
        left.setPadding(24, 0, 24, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);
        title = new TextView(context);
        title.setSingleLine();
        title.setTextColor(getResources().getColor(R.color.jh_top_title_text));
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.addRule(CENTER_IN_PARENT);
        addView(title, tp);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnViewClick is called, taps do nothing.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCenterClick();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null turns taps off.
     */
    public void setOnViewClick(OnViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnViewClickListener {
        void onRightClick();

        void onLeftClick();

        void onCenterClick();
    }
}
