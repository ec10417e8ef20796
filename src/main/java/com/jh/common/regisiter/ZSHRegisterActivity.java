package com.jh.common.regisiter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * Opened from the login screen; shows its title only.
 */
public class ZSHRegisterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.register);
		TextView title = new TextView(this);
		title.setText(R.string.register);
		setContentView(title);
	}
}
