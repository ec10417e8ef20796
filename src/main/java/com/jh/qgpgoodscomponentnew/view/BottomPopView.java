/*
 * Shows a full-width popup at the bottom of the screen that holds a vertical list of rows. The
 * constructor builds the content layout and adds the title as its first row. Subclasses add rows
 * through text or content.addView, and show places the popup in the anchor's window.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup of the goods detail page: rows of text at the bottom of the screen.
 */
class BottomPopView extends PopupWindow {
    protected final Activity activity;
    protected final LinearLayout content;
    private final View anchor;

    BottomPopView(Activity activity, View anchor, String title) {
        // The final true makes the popup focusable; MATCH_PARENT sizes it to the screen's width
        // and WRAP_CONTENT to the height of its rows.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.anchor = anchor;
        content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // A background drawable is set along with setOutsideTouchable so that a touch outside the
        // popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // The title is child 0 of content, and ShoppingCartPopView2 relies on that index.
        text(title);
    }

    protected TextView text(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        // The padding is in raw pixels, not dp.
        view.setPadding(16, 12, 16, 12);
        content.addView(view);
        return view;
    }

    public void show() {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShow() {
        return isShowing();
    }
}
