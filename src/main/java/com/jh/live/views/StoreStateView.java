/*
 * Lays out a message and a retry button, both hidden until setNoDataShow or setNoNetWorkShow shows
 * them with the matching text. Whichever of the two ran last decides which refresh call a retry
 * tap makes. hideAllView hides both again but keeps that mode.
 */
package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.live.interfaces.IOnStateViewRefresh;
import com.pelmedor.commonlib.R;

/**
 * The page shown instead of a screen's content when it has no network or no data, with a retry
 * button.
 */
public class StoreStateView extends LinearLayout {

    private final TextView message;
    private final Button retry;
    private IOnStateViewRefresh refresh;
    private boolean noNetWork;

    public StoreStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        message = new TextView(context);
        addView(message);
        retry = new Button(context);
        retry.setText(R.string.live_state_retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refresh == null) {
                    return;
                }
                // Routes by the last show call. Before any show call, noNetWork is false, so a
                // retry asks for a data refresh; with no listener set, a tap does nothing.
                if (noNetWork) {
                    refresh.refreshForNoNetWork();
                } else {
                    refresh.refreshForNoData();
                }
            }
        });
        addView(retry);
        // The message and the button start out GONE, so they take no space until a show call.
        hideAllView();
    }

    public void setOnStateViewRefresh(IOnStateViewRefresh refresh) {
        this.refresh = refresh;
    }

    public void setNoDataShow() {
        show(false, R.string.live_state_no_data);
    }

    public void setNoNetWorkShow() {
        show(true, R.string.live_state_no_network);
    }

    private void show(boolean noNetWork, int text) {
        // Set before the views are shown, so a retry tap matches the message on screen.
        this.noNetWork = noNetWork;
        message.setText(text);
        message.setVisibility(VISIBLE);
        retry.setVisibility(VISIBLE);
    }

    public void hideAllView() {
        message.setVisibility(GONE);
        retry.setVisibility(GONE);
    }
}
