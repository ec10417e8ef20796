/*
 * STAND-IN for the device camera (capture is a host this program does not hold). It gives the
 * frame the lens sees: the one set by setFrame, else a plain grey frame; none on a device
 * without a camera.
 */
package com.jh.zxing.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

public class CameraManager {
	private static Bitmap frame;

	/** What the lens sees from now on (null: a plain grey frame). */
	public static void setFrame(Bitmap bitmap) {
		frame = bitmap;
	}

	/** The current frame, or null when the device has no camera. */
	public static Bitmap takeFrame(Context context) {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
			return null;
		}
		if (frame != null) {
			return frame.copy(Bitmap.Config.ARGB_8888, true);
		}
		Bitmap grey = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		grey.eraseColor(Color.GRAY);
		return grey;
	}
}
