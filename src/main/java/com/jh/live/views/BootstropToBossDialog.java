/*
 * Builds a guide dialog in code on each showBootstrop call: one message and one button. Tapping
 * the button closes the dialog and then passes the tap on to the caller's listener.
 */
package com.jh.live.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The first-use guide to the video area's report button.
 */
public class BootstropToBossDialog extends Dialog {

    public BootstropToBossDialog(Context context) {
        super(context);
    }

    public void showBootstrop(final View.OnClickListener onClick) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView text = new TextView(getContext());
        text.setText("看到问题？点视频上的举报按钮，直接告诉老板");
        root.addView(text);
        Button ok = new Button(getContext());
        ok.setText("知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs with the dialog
                // already closed; a null listener just closes it.
                dismiss();
                if (onClick != null) {
                    onClick.onClick(v);
                }
            }
        });
        root.addView(ok);
        setContentView(root);
        show();
    }
}
