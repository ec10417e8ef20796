package com.jh.common.findpassword;

import android.app.Activity;
import android.os.Bundle;

import com.jh.live.activitys.PlainScreen;
import com.pelmedor.commonlib.R;

/**
 * Opened from the login screen; shows its title only.
 */
public class ZSHResetPasswordActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PlainScreen.show builds the whole screen; nothing else is set here.
		PlainScreen.show(this, getString(R.string.reset_password));
	}
}
