package com.jh.live.activitys;

import com.jh.fragment.JHFragmentActivity;

/**
 * Base of the store sign-up screens.
 */
public abstract class StroreApplyBaseActivity extends JHFragmentActivity {

    /** True once the screen is finishing or destroyed (no dialog may be shown then). */
    public boolean checkThisIsDestory() {
        // isDestroyed needs API level 17 or higher.
        return isFinishing() || isDestroyed();
    }
}
