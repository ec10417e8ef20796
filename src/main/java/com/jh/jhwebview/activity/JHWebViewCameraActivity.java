/*
 * Full-screen camera page for the web view: the preview surface's lifecycle drives a
 * WebViewCameraManager, which is opened and started in surfaceCreated and stopped and closed in
 * surfaceDestroyed. Tapping the shutter image asks the manager to take a photo under the file name
 * passed in the Intent. end(), the IWriteBitmapEnd callback registered with the manager, returns
 * RESULT_OK, which JHWebViewActivity handles under request code 2015.
 */
package com.jh.jhwebview.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.jh.app.util.BaseToastV;
import com.jh.common.collect.BaseCollectFragmentActivity;
import com.jh.jhwebview.interfaces.IWriteBitmapEnd;
import com.jh.jhwebview.view.WebViewCameraManager;
import com.pelmedor.commonlib.R;

import java.io.IOException;

public class JHWebViewCameraActivity extends BaseCollectFragmentActivity implements IWriteBitmapEnd {

	private SurfaceView my_camera_surface;

	private SurfaceHolder mSurfaceHolder;
	private String fileName; // 保存到文件中
	/**
	 * Null until the surface is created, and rebuilt each time it is; the shutter listener and
	 * surfaceDestroyed use it.
	 */
	WebViewCameraManager manager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_view);
		// A missing extra leaves fileName null, and it is passed to takePhoto as is.
		fileName = getIntent().getStringExtra("fileName");
		my_camera_surface = (SurfaceView) findViewById(R.id.my_camera_surface);
		mSurfaceHolder = my_camera_surface.getHolder();
		ImageView bt = (ImageView) findViewById(R.id.my_camera_bt);
		ImageViewListener imageViewListener = new ImageViewListener();
		bt.setOnClickListener(imageViewListener);
		bt.setOnTouchListener(imageViewListener);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// A new manager is built for each surface creation, and this activity is
					// registered as its callback before the camera is opened.
					manager = new WebViewCameraManager(JHWebViewCameraActivity.this, mSurfaceHolder);
					manager.setCallBack(JHWebViewCameraActivity.this);
					manager.openDriver();
					manager.startPreview();
				} catch (IOException e) {
					// If opening fails, the user gets a toast and the page closes without setting
					// a result, so the caller sees RESULT_CANCELED.
					e.printStackTrace();
					BaseToastV.getInstance(JHWebViewCameraActivity.this).showToastShort("相机打开失败");
					finish();
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// The camera is released whenever the surface goes away, so a preview cannot run
				// without a surface; surfaceCreated opens it again when the surface comes back.
				manager.stopPreview();
				manager.closeDriver();
			}

		});
	}

	/****** ImageView onclick/onTouch listener ****** */
	class ImageViewListener implements View.OnClickListener, View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Tints the button grey while pressed; ACTION_CANCEL leaves the tint on.
			if (event.getAction() == MotionEvent.ACTION_UP)
				((ImageView) v).clearColorFilter();
			else if (event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setColorFilter(Color.parseColor("#dfdfdf"));
			// Returning false lets the click listener still receive the tap.
			return false;
		}

		@Override
		public void onClick(View v) {
			manager.takePhoto(fileName);
		}
	}

	public static void startActivity(FragmentActivity fragmentActivity, String fileName) {
		Intent intent = new Intent(fragmentActivity, JHWebViewCameraActivity.class);
		intent.putExtra("fileName", fileName);
		// JHWebViewActivity.onActivityResult matches request code 2015 to call startFaceUp.
		fragmentActivity.startActivityForResult(intent, 2015);
	}

	@Override
	public void end() {
		// Only this path sets RESULT_OK; leaving by back or by an open failure gives the caller no
		// OK result.
		setResult(Activity.RESULT_OK);
		finish();
	}
}
