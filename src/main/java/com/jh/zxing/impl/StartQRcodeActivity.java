/*
 * Launches the QR scanning activity, either as a plain start or for a result, and passes options
 * to it as intent extras. Both for-result variants apply the same flag rules: every request code
 * except 2017 gets startForResult set to true, and code 1001 also gets
 * PARAM_START_FOR_RESULT_SOUND. The codeType variant additionally puts codeType, and the token
 * variant puts OA_SCANCODE_TOKEN and starts without a request code.
 */
package com.jh.zxing.impl;

import android.app.Activity;
import android.content.Intent;

import com.jh.qrcodecomponentinterface.IStartQRcodeActivity;
import com.jh.zxing.activity.QRcodeActivity;

public class StartQRcodeActivity implements IStartQRcodeActivity {
	
	@Override
	public void startQRcodeActivity(Activity activity) {
		Intent intent = new Intent(activity, QRcodeActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void startQRcodeActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, QRcodeActivity.class);
		if (requestCode != 2017) {
			intent.putExtra("startForResult", true);
		}
		if (1001 == requestCode) {
			intent.putExtra("PARAM_START_FOR_RESULT_SOUND", true);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startQRcodeActivity(Activity activity, String token) {
		Intent intent = new Intent(activity, QRcodeActivity.class);
		intent.putExtra("OA_SCANCODE_TOKEN", token);
		activity.startActivity(intent);
		
	}

	@Override
	public void startQRcodeActivityForResult(Activity activity, int requestCode, int codeType) {
		Intent intent = new Intent(activity, QRcodeActivity.class);
		intent.putExtra("codeType", codeType);
		if (requestCode != 2017) {
			intent.putExtra("startForResult", true);
		}
		if (1001 == requestCode) {
			intent.putExtra("PARAM_START_FOR_RESULT_SOUND", true);
		}
		activity.startActivityForResult(intent, requestCode);
	}

}
