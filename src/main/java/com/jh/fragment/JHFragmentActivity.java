package com.jh.fragment;

import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.jh.common.dialog.ProgressDialog;
import com.pelmedor.commonlib.R;

/**
 * Base of the app's support-library activities: a loading dialog, and the switch between the
 * normal portrait screen and full screen.
 */
public class JHFragmentActivity extends FragmentActivity {

    private ProgressDialog loadingDialog;

    public void showLoading() {
        showLoading(getString(R.string.jh_loading));
    }

    public void showLoading(String message) {
        // The previous dialog goes in and the result replaces it, so hideLoading acts on the
        // latest one.
        loadingDialog = ProgressDialog.showLoading(this, loadingDialog, message, true);
    }

    public void hideLoading() {
        ProgressDialog.hideLoading(loadingDialog);
    }

    /**
     * true: the normal portrait screen with the status bar; false: landscape full screen without it
     * (the meaning its callers give it, e.g. LiveStoreVideoListActivity passes !isFull).
     */
    public void changeFullScreen(boolean isNormal) {
        if (isNormal) {
            // Orientation and the full-screen flag change together, so the two states never mix.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity and its window go away.
        hideLoading();
        super.onDestroy();
    }
}
