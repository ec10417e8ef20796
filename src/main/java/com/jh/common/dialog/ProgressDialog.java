package com.jh.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinning progress bar beside a message.
 */
public class ProgressDialog extends Dialog {

    private final TextView messageView;

    public ProgressDialog(Context context, String message, boolean cancelable) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, e.g. 48 at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(pad, 0, 0, 0);
        messageView.setText(message);
        content.addView(messageView);
        setContentView(content);
        setCancelable(cancelable);
        // A touch outside never closes it, even when cancelable; the back key closes it only when
        // cancelable.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The loading dialog of an activity: made on first use, else given the new message, and shown
     * unless the activity is finishing or gone. Returns the dialog for the activity to keep.
     */
    public static ProgressDialog showLoading(Activity activity, ProgressDialog dialog, String message, boolean cancelable) {
        // A dialog cannot be shown for a finishing or destroyed activity, so the given dialog
        // comes back unchanged, possibly null.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity, message, cancelable);
        } else {
            // cancelable takes effect only when the dialog is made; a reused dialog keeps its
            // first setting.
            dialog.setMessage(message);
        }
        // Avoids showing the same dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void hideLoading(ProgressDialog dialog) {
        // Safe to call with null or with a dialog already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
