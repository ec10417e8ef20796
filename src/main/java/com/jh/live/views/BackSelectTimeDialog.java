/*
 * The whole layout is built in code: two number pickers side by side above a cancel button and a
 * confirm button. The pickers are created in the constructor, so setCls can hide the minute column
 * before or after the dialog is shown. The window width from setDisplayWidth takes effect only if
 * it is set before onCreate runs. Neither button closes the dialog itself; the listener decides
 * what happens next.
 */
package com.jh.live.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks a time of the day (hour, minute) to play the recordings from.
 */
public class BackSelectTimeDialog extends Dialog {

    public interface OnChangedListener {
        /** Hour "0" to "23", minute "0" to "59". */
        void onConfirmed(String selectH, String selectM);

        void onCanceled();
    }

    /**
     * Built in the constructor, so setCls can act on them before show(). The ranges are 0 to 23
     * and 0 to 59, and each starts at its minimum, 0.
     */
    private final NumberPicker hour, minute;
    private OnChangedListener listener;
    /**
     * Defaults to full width. It is read once in onCreate, so calling setDisplayWidth later does
     * not resize a window that already exists.
     */
    private int displayWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    public BackSelectTimeDialog(Context context) {
        super(context);
        hour = picker(23);
        minute = picker(59);
    }

    private NumberPicker picker(int max) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(0);
        p.setMaxValue(max);
        return p;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the setContentView call below, because Android refuses to change
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout pickers = new LinearLayout(getContext());
        // Zero width with weight 1 splits the row evenly. When the minute picker is GONE, the hour
        // picker takes the whole row.
        pickers.addView(hour, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(minute, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(pickers);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onCanceled();
                }
            }
        }));
        buttons.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The values are sent as decimal strings with no padding. For example, 9 h 5
                    // min gives "9" and "5", not "09" and "05".
                    listener.onConfirmed(String.valueOf(hour.getValue()), String.valueOf(minute.getValue()));
                }
            }
        }));
        root.addView(buttons);
        setContentView(root);
        getWindow().setLayout(displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button button(String text, View.OnClickListener click) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(click);
        b.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    /** The dialog's width in px. */
    public void setDisplayWidth(int width) {
        displayWidth = width;
    }

    /** How many of the hour and minute columns show (1: the hour only). */
    public void setCls(int columns) {
        // Any value below 2, including 0 or a negative number, hides only the minute column. The
        // hour column always shows, and confirm still reports the hidden minute's value.
        minute.setVisibility(columns >= 2 ? View.VISIBLE : View.GONE);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }
}
