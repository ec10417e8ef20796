/*
 * STAND-IN for the watermark camera (a host component this program does not hold). initCamera /
 * initCameraFaceRecognition open the camera stand-in with the five watermark lines (failing on a
 * device without a camera); setPhotograph takes the photo, draws the lines on it and keeps it with
 * its tag (getLastPhotograph).
 */
package com.jh.utils.watermark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.zxing.camera.CameraManager;

public class CameraImpl {
	/** The last photo taken: the image, its type, lines, tag and whether faces were looked for. */
	public static class Photograph {
		public Bitmap bitmap;
		public int type;
		public String[] items;
		public Object tag;
		public boolean faceRecognition;
	}

	private static Photograph last;
	private Photograph next;

	public static CameraImpl newInstance() {
		return new CameraImpl();
	}

	public static Photograph getLastPhotograph() {
		return last;
	}

	public void initCamera(int type, String[] items) throws JHException {
		open(type, items, false);
	}

	public void initCameraFaceRecognition(int type, String[] items) throws JHException {
		open(type, items, true);
	}

	private void open(int type, String[] items, boolean face) throws JHException {
		Bitmap frame = CameraManager.takeFrame(AppSystem.getInstance().getContext());
		if (frame == null) {
			throw new JHException("相机不可用");
		}
		next = new Photograph();
		next.bitmap = frame;
		next.type = type;
		next.items = items;
		next.faceRecognition = face;
	}

	public void setPhotograph(Object tag) {
		if (next == null) {
			return;
		}
		Canvas canvas = new Canvas(next.bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(14);
		for (int i = 0; i < next.items.length; i++) {
			canvas.drawText(next.items[i], 8, 20 + 18 * i, paint);
		}
		next.tag = tag;
		last = next;
		next = null;
	}
}
