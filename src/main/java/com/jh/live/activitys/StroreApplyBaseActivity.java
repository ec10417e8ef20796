package com.jh.live.activitys;

import android.util.TypedValue;
import android.widget.TextView;

import com.jh.fragment.JHFragmentActivity;

/**
 * Base of the store sign-up screens.
 */
public abstract class StroreApplyBaseActivity extends JHFragmentActivity {

    /** True once the screen is finishing or destroyed (no dialog may be shown then). */
    public boolean checkThisIsDestory() {
        return isFinishing() || isDestroyed();
    }

    /** The plain screen: a title and the lines of what it was opened with. */
    protected void showInfo(String title, String... lines) {
        setTitle(title);
        StringBuilder text = new StringBuilder(title);
        for (String line : lines) {
            text.append('\n').append(line);
        }
        TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        setContentView(view);
    }
}
