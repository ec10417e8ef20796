package com.jh.app.util;

import android.app.Activity;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.dialog.ProgressDialog;

/**
 * Base activity: a loading dialog, and whether the page is gone.
 */
public class BaseActivity extends Activity {

    private ProgressDialog loadingDialog;

    public void showLoading(String message) {
        loadingDialog = ProgressDialog.showLoading(this, loadingDialog, message, true);
    }

    /**
     * Runs a task: doTask() off the main thread, then success() or fail() on it.
     */
    public void excuteTask(JHBaseTask task) {
        ConcurrenceExcutor.getInstance().appendTask(task);
    }

    public void hideLoading() {
        ProgressDialog.hideLoading(loadingDialog);
    }

    /**
     * True once the activity is finishing or destroyed.
     */
    public boolean isDestory() {
        // isFinishing() also covers the time between finish() and onDestroy().
        return isFinishing() || isDestroyed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes, so it does not outlive its activity.
        hideLoading();
        super.onDestroy();
    }
}
