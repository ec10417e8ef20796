/*
 * Builds a three-button prompt in code on each showShared call. Each button is forwarded to the
 * OnSharedClick listener, with the dialog itself passed along. The static buttons method builds
 * the message and buttons for any Dialog, and ToBossJFDialog uses it too.
 */
package com.jh.live.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the shop's own user to share the store's live video for points.
 */
public class SharedDialog extends Dialog {

    private OnSharedClick onSharedClick;

    public SharedDialog(Context context) {
        super(context);
    }

    public void showShared() {
        // Sets a new content view on every call, so showing again rebuilds the buttons instead of
        // reusing them.
        setContentView(buttons(this, "分享门店直播，可获得积分", new Runnable() {
            @Override
            public void run() {
                // With no listener set, the buttons only close the dialog.
                if (onSharedClick != null) onSharedClick.onShared(SharedDialog.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (onSharedClick != null) onSharedClick.onNoSpeak(SharedDialog.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (onSharedClick != null) onSharedClick.onExit(SharedDialog.this);
            }
        }));
        show();
    }

    public void setOnSharedClick(OnSharedClick onSharedClick) {
        this.onSharedClick = onSharedClick;
    }

    public interface OnSharedClick {
        void onShared(SharedDialog view);

        void onNoSpeak(SharedDialog view);

        void onExit(SharedDialog view);
    }

    /** The message over the buttons 分享, 不再提示 and 关闭; each closes the dialog. */
    static View buttons(final Dialog dialog, String text, Runnable share, Runnable noSpeak, Runnable exit) {
        Context context = dialog.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView message = new TextView(context);
        message.setText(text);
        root.addView(message);
        String[] names = {"分享", "不再提示", "关闭"};
        // Actions are matched to names by index, so they must come in the order share, noSpeak,
        // exit, and each must be non-null when its button is tapped.
        final Runnable[] actions = {share, noSpeak, exit};
        for (int i = 0; i < names.length; i++) {
            Button b = new Button(context);
            b.setText(names[i]);
            final Runnable action = actions[i];
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before running the action, so an action that opens another dialog
                    // does so after this one has closed.
                    dialog.dismiss();
                    action.run();
                }
            });
            root.addView(b);
        }
        return root;
    }
}
