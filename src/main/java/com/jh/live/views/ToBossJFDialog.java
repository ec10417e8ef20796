/*
 * Shows a message above the three buttons built by SharedDialog.buttons, and forwards each button
 * to its own OnSharedClick listener with this dialog passed along.
 */
package com.jh.live.views;

import android.app.Dialog;
import android.content.Context;

/**
 * Tells the points a report to the boss earned, and offers to share the store.
 */
public class ToBossJFDialog extends Dialog {

    private OnSharedClick onSharedClick;

    public ToBossJFDialog(Context context) {
        super(context);
    }

    public void showJF(String des, String count) {
        // Adds the points line only when count is non-empty, so a null or empty count leaves just
        // des; a null des shows as "null".
        String text = des + (android.text.TextUtils.isEmpty(count) ? "" : "\n获得积分：" + count);
        setContentView(SharedDialog.buttons(this, text, new Runnable() {
            @Override
            public void run() {
                // Each button has already closed the dialog by this point; with no listener set, a
                // tap only closes it.
                if (onSharedClick != null) onSharedClick.onShared(ToBossJFDialog.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (onSharedClick != null) onSharedClick.onNoSpeak(ToBossJFDialog.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (onSharedClick != null) onSharedClick.onExit(ToBossJFDialog.this);
            }
        }));
        show();
    }

    public void setOnSharedClick(OnSharedClick onSharedClick) {
        this.onSharedClick = onSharedClick;
    }

    public interface OnSharedClick {
        void onShared(ToBossJFDialog view);

        void onNoSpeak(ToBossJFDialog view);

        void onExit(ToBossJFDialog view);
    }
}
