package com.jh.common.findpassword;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * Opened from the login screen; shows its title only.
 */
public class ZSHResetPasswordActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.reset_password);
		TextView title = new TextView(this);
		title.setText(R.string.reset_password);
		setContentView(title);
	}
}
