package com.jh.common.regisiter;

import android.app.Activity;
import android.os.Bundle;

import com.jh.live.activitys.PlainScreen;
import com.pelmedor.commonlib.R;

/**
 * Opened from the login screen; shows its title only.
 */
public class ZSHRegisterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate comes first; the screen shows only the localized title.
		PlainScreen.show(this, getString(R.string.register));
	}
}
