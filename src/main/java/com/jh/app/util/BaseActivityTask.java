package com.jh.app.util;

/**
 * A task of a BaseActivity (run by its excuteTask): when made with a loading message the activity
 * shows it until success() or fail() hides it.
 */
public abstract class BaseActivityTask extends BaseTask {

	private final BaseActivity activity;

	public BaseActivityTask(BaseActivity activity, String loadingMessage) {
		this.activity = activity;
		if (loadingMessage != null) {
			// Shown on the constructing thread before the task is queued; a null message shows
			// nothing.
			activity.showLoading(loadingMessage);
		}
	}

	@Override
	public void success() {
		activity.hideLoading();
	}

	@Override
	public void fail(String errorMessage) {
		activity.hideLoading();
	}
}
