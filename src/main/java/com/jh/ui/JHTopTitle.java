/*
 * Builds a title bar from three TextView widgets, added in the order left, title, right. Each
 * widget is styled the same way by addWidget and differs only in its layout rule and text size.
 * The constructor hides the side widgets and fills in any texts given in the layout. getWidget and
 * setText both find widgets through the same index switch. Callers therefore show a side widget
 * and give it a click action through IWidget.
 */
package com.jh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ui.interfaces.IWidget;
import com.pelmedor.commonlib.R;

/**
 * Title bar: a back widget on the left (index 1), the title in the middle (index 0) and a button on
 * the right (index -1). The side widgets start hidden. In a layout, jhTitleText and jhRightText give
 * the texts of the title and of the right-hand button.
 */
public class JHTopTitle extends RelativeLayout {

    private final Widget left;
    private final Widget title;
    private final Widget right;

    public JHTopTitle(Context context) {
        this(context, null);
    }

    public JHTopTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colors are taken from resources, so the bar follows the app's theme values.
        setBackgroundColor(getResources().getColor(R.color.jh_top_title_bg));
        // At least 48 dp tall, converted to pixels for the current display.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics()));
        left = addWidget(RelativeLayout.ALIGN_PARENT_LEFT, 15);
        // Centered across the whole bar, not between the side widgets, so long titles can run
        // under them.
        title = addWidget(RelativeLayout.CENTER_IN_PARENT, 18);
        right = addWidget(RelativeLayout.ALIGN_PARENT_RIGHT, 15);
        // The back text is set here but stays hidden until a caller makes the widget visible.
        left.setText(R.string.jh_top_title_back);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        // With a null attrs, as from the one-argument constructor, getString yields null for both
        // texts.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JHTopTitle);
        title.setText(a.getString(R.styleable.JHTopTitle_jhTitleText));
        right.setText(a.getString(R.styleable.JHTopTitle_jhRightText));
        // Recycled only after both reads, since a recycled TypedArray must not be used again.
        a.recycle();
    }

    private Widget addWidget(int rule, int textSp) {
        Widget widget = new Widget(getContext());
        widget.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        widget.setTextColor(getResources().getColor(R.color.jh_top_title_text));
        widget.setGravity(Gravity.CENTER);
        // 12 dp of horizontal padding on each side widens the tap area beyond the text.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        widget.setPadding(pad, 0, pad, 0);
        // Full bar height with vertical centering, so the whole height of a side widget takes
        // taps.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(widget, lp);
        return widget;
    }

    /**
     * 1: back (left), 0: title, -1: right-hand button; null for any other index.
     */
    public IWidget getWidget(int index) {
        return widgetAt(index);
    }

    public void setText(int index, String text) {
        Widget widget = widgetAt(index);
        if (widget != null) {
            widget.setText(text);
        }
    }

    /**
     * Any index other than 1, 0 or -1 gives null; setText then does nothing, and getWidget returns
     * null to its caller.
     */
    private Widget widgetAt(int index) {
        switch (index) {
            case 1:
                return left;
            case 0:
                return title;
            case -1:
                return right;
            default:
                return null;
        }
    }

    /**
     * Adapts a TextView to IWidget, so callers can change visibility and clicks without reaching
     * the view itself.
     */
    private static class Widget extends TextView implements IWidget {

        Widget(Context context) {
            super(context);
        }

        @Override
        public void setVisible(int visibility) {
            setVisibility(visibility);
        }

        @Override
        public void setOnJHClickListener(OnClickListener listener) {
            setOnClickListener(listener);
        }

        @Override
        public void setOnDefaultClickListener(int type) {
            // The default click presses back on the hosting activity; if the context is not an
            // Activity, a click does nothing.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            });
        }
    }
}
