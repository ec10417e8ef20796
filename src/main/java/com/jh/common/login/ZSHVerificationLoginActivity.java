package com.jh.common.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * Opened from the login screen; shows its title only.
 */
public class ZSHVerificationLoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.verification_login);
		TextView title = new TextView(this);
		title.setText(R.string.verification_login);
		setContentView(title);
	}
}
