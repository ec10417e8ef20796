/*
 * Builds a fixed-height row holding a single text label and hands its clicks to the given
 * listener. Its four life callbacks are empty.
 */
package com.jh.live.livegroup.singleview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.jh.live.livegroup.impl.ALiveStoreView;

/**
 * A row at the bottom of the store page that opens a page of the store's details.
 */
public class LiveStoreDetailView extends ALiveStoreView {

    public LiveStoreDetailView(Context context, String title, OnClickListener open) {
        super(context);
        // hight must be set before the label is added, because the label's layout height uses it.
        // For example, 48 dp at density 2.0 gives 96 + 0.5 = 96.5, which the int cast in dp2px
        // turns into 96 px.
        this.hight = dp2px(context, 48);
        TextView text = new TextView(context);
        text.setText(title);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(dp2px(context, 12), 0, dp2px(context, 12), 0);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, hight));
        setOnClickListener(open);
    }

    @Override
    public void onViewCreate() {
    }

    @Override
    public void onViewResume() {
    }

    @Override
    public void onViewStop() {
    }

    @Override
    public void onViewDestory() {
    }
}
