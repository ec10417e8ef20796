/*
 * Grabs one camera frame, decodes any barcode in it with ZXing, and either returns the text to the
 * caller or shows it on screen. onCreate fills the info line from optional extras and scans at
 * once. The scan button calls scan again, and scan reports a missing camera or an unreadable frame
 * in the result view.
 */
package com.jh.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jh.zxing.camera.CameraManager;
import com.pelmedor.commonlib.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: decodes the code in the camera's frame. Started for a result ("startForResult"), it
 * returns the text under "result_qrcode"; else it shows it.
 */
public class QRcodeActivity extends Activity {
	public static final String RESULT_QRCODE = "result_qrcode";
	private TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qrcode);
		Intent in = getIntent();
		// Lists the optional token and code type; trim drops the trailing newline when only the
		// token is present, so "token: t1\n" becomes "token: t1".
		StringBuilder info = new StringBuilder();
		if (in.hasExtra("OA_SCANCODE_TOKEN")) {
			info.append("token: ").append(in.getStringExtra("OA_SCANCODE_TOKEN")).append('\n');
		}
		if (in.hasExtra("codeType")) {
			info.append("codeType: ").append(in.getIntExtra("codeType", 0));
		}
		((TextView) findViewById(R.id.qr_info)).setText(info.toString().trim());
		result = (TextView) findViewById(R.id.qr_result);
		findViewById(R.id.qr_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scan();
			}
		});
		scan();
	}

	private void scan() {
		Bitmap frame = CameraManager.takeFrame(this);
		if (frame == null) {
			result.setText("没有可用的摄像头");
			return;
		}
		String text = decode(frame);
		if (text == null) {
			result.setText("未识别到二维码");
			return;
		}
		// A short notification beep confirms the read only when the caller asked for it.
		if (getIntent().getBooleanExtra("PARAM_START_FOR_RESULT_SOUND", false)) {
			new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP);
		}
		if (getIntent().getBooleanExtra("startForResult", false)) {
			// Returns RESULT_OK with the text under RESULT_QRCODE, then closes the screen.
			setResult(RESULT_OK, new Intent().putExtra(RESULT_QRCODE, text));
			finish();
		} else {
			result.setText(text);
		}
	}

	/** The text of the code in the image, or null. */
	static String decode(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// One ARGB int per pixel, read row by row with stride w, which is the layout
		// RGBLuminanceSource takes.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER trades speed for a more thorough search of the frame.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
		} catch (Exception e) {
			// Any failure, including finding no code, gives null, so scan shows its not-recognised
			// message.
			return null;
		}
	}
}
