/*
 * Opens the QR code screen from an activity, optionally with a token, or for a result with a
 * request code.
 */
package com.jh.qrcodecomponentinterface;

import android.app.Activity;

public interface IStartQRcodeActivity {
	void startQRcodeActivity(Activity activity);

	void startQRcodeActivity(Activity activity, String token);

	void startQRcodeActivityForResult(Activity activity, int requestCode);

	void startQRcodeActivityForResult(Activity activity, int requestCode, int codeType);
}
