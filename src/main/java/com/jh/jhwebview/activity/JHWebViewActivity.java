/*
 * Hosts a JHWebViewFragment in the activity's root container, hands it the JHWebViewData from the
 * launching Intent, and routes activity results back to it. Picked gallery images are downscaled,
 * and camera bitmaps are written as JPEG files in the FileCache image folder. Both are then
 * uploaded with a progress dialog, and the uploaded URL is passed to the page through the
 * JavaScript function uploadPic. Other results go to the fragment directly or out on the
 * EventControler bus, which also delivers CloseEvent to finish the activity while it is registered
 * between onCreate and onDestroy.
 */
package com.jh.jhwebview.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseToastV;
import com.jh.common.cache.FileCache;
import com.jh.common.collect.BaseCollectFragmentActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.qrcode.QrCodeController;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.jhwebview.utils.GetImgPathUtil;
import com.jh.jhwebview.view.JHWebView;
import com.jh.templateinterface.event.OnActivityResultEvent;
import com.jh.util.GUID;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/***
 * 用 JHWebViewFragment 显示网页，并处理选图、拍照上传及其他页面返回结果
 */
public class JHWebViewActivity extends BaseCollectFragmentActivity {


	/**
	 * Null when the Intent carries no PASSDATA extra; it is still passed on to the fragment as a
	 * null argument.
	 */
	private JHWebViewData jhWebViewData;
	private JHWebView jhWebView;
	/**
	 * Request codes checked in onActivityResult; 2015 and QrCodeController.QR_REQUEST are matched
	 * there as well.
	 */
	private static final int OFFICE_UPLOAD = 10;
	private static final int FROM_IMAGES = 100;
	private static final int FROM_CAMERA = 101;
	private JHWebViewFragment jhWebViewFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jhwebviewactivitylayout);
		// The fragment is committed before initData sets its arguments; commit() is carried out
		// later on the main thread, so the arguments are in place before the fragment is attached.
		jhWebViewFragment = (JHWebViewFragment) Fragment
				.instantiate(this, JHWebViewFragment.class.getName());
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager
				.beginTransaction()
				.replace(R.id.jhwebviewactivityroot,
						jhWebViewFragment).commit();
		initData();
		// Registration lets onEventMainThread receive CloseEvent; onDestroy removes it.
		EventControler.getDefault().register(this);// 注册

		// 支持横屏时不固定屏幕方向
		if (jhWebViewData != null && jhWebViewData.isSupportCross()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	/***
	 * 读取 Intent 传入的数据并交给 Fragment
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				jhWebViewData = (JHWebViewData) extras
						.getSerializable(JHWebviewConstants.PASSDATA);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable(JHWebviewConstants.PASSDATA, jhWebViewData);
		jhWebViewFragment.setArguments(bundle);
	}

	/***
	 * 处理选图、拍照及其他页面的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery URI is turned into a file path and compressed before upload; any exception
		// is only printed, without a toast.
		if (requestCode == FROM_IMAGES) {
			try {
				Uri selectedImage = data.getData();
				if (selectedImage == null) {
					BaseToastV.getInstance(JHWebViewActivity.this)
							.showToastShort("选择图片失败");
				} else {
					String path = GetImgPathUtil.getPath(
							JHWebViewActivity.this, selectedImage);
					compressImage(path);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == FROM_CAMERA) {
			try {
				// The "data" extra is read as a Bitmap and saved without downscaling; an
				// IOException from saving is caught below like any other exception.
				Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
				uploadBitmap(myBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == OFFICE_UPLOAD) {
			// The result is forwarded on the event bus whatever the result code, including
			// cancellation; subscribers read the Intent and the codes from the event.
			OnActivityResultEvent event = new OnActivityResultEvent("", 0);
			event.setIntent(data);
			event.setRequestCode(requestCode);
			event.setResultCode(resultCode);
			EventControler.getDefault().post(event);
		} else if (requestCode == 2015
				&& resultCode == Activity.RESULT_OK) {
			// Runs after JHWebViewCameraActivity, which is started with request code 2015 and
			// returns RESULT_OK from end().
			jhWebViewFragment.startFaceUp();
		} else if (requestCode == QrCodeController.QR_REQUEST
				&& resultCode == Activity.RESULT_OK) {
			// The scanned text from the "result_qrcode" extra goes to the fragment to load.
			jhWebViewFragment
					.loadQrH5Url(data.getStringExtra("result_qrcode"));
		}
	}

	private void compressImage(String picturePath) {
		// Starts with count 1, the first of at most three decode attempts.
		compressImage(picturePath, 1);
	}

	private void compressImage(String picturePath, int count) {
		// An empty path ends in a toast, with no retry.
		if (TextUtils.isEmpty(picturePath)) {
			BaseToastV.getInstance(JHWebViewActivity.this).showToastShort(
					"上传失败");
		} else {
			try {
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				// The first pass reads only the dimensions, without allocating pixels.
				bmOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picturePath, bmOptions);
				int photoW = bmOptions.outWidth;
				int photoH = bmOptions.outHeight;

				bmOptions.inJustDecodeBounds = false;

				// Targets about 200 px per side: a 1000×800 photo gives max(5,4)=5, and an image
				// under 200 px on both sides gives 1.
				int scaleFactor = Math.max(
						Math.max(photoW / 200, photoH / 200), 1);
				// count multiplies the sample size on retries: 5, then 10, then 20 for that photo.
				bmOptions.inSampleSize = scaleFactor * count;
				bmOptions.inPurgeable = true;
				Bitmap bitmap = BitmapFactory.decodeFile(picturePath,
						bmOptions);
				String saveLocation = FileCache.getInstance(this)
						.getLocalFileAbsoluteName(
								(System.currentTimeMillis()) + ".jpg",
								FileCache.FileEnum.IMAGE); // 该图片的名称，以当前时间命名
				File file = new File(saveLocation);
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				uploadImage(file.getAbsolutePath());
			} catch (Exception e) {
				// Retry ladder: a failure with count 1 retries with 2, a failure with 2 retries
				// with 4, and a failure with 4 stops because 8 > 4 and shows the toast. A null
				// decode result also lands here through bitmap.compress.
				if (count * 2 > 4) {
					BaseToastV.getInstance(JHWebViewActivity.this)
							.showToastShort("上传失败");
				} else {
					compressImage(picturePath, count * 2);
				}
			}
		}
	}

	private void uploadImage(String localpath) {
		if (!TextUtils.isEmpty(localpath)) {
			// One dialog is created lazily and reused across uploads; it is shown only if it is
			// not already visible.
			if (mDialog == null) {
				mDialog = new ProgressDialog(JHWebViewActivity.this, "正在上传...",
						true);
			}
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
			// Each upload is keyed by a fresh GUID.
			UpLoadService.getInstance().executeUploadTask(localpath,
					GUID.getGUID(), new UploadListener() {

						// Total size reported by setUpAllSize; it stays 0 until then.
						private float allSize;

						@Override
						public void success(String filePath, String uploadSrc) {
							mDialog.dismiss();
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("url", uploadSrc);
							// The name comes from a second GUID.getGUID() call, not from the key
							// used for the upload.
							jsonObject.addProperty("name", GUID.getGUID()
									+ ".jpg");
							// 转义后放入 JS 单引号字符串
							String json = jsonObject.toString()
									.replace("\\", "\\\\").replace("'", "\\'");
							// Backslashes are doubled before quotes are escaped, so the backslash
							// added when it's becomes it\'s is not itself doubled inside the
							// single-quoted JS argument.
							jhWebViewFragment.getJhWebView().loadUrl("javascript:uploadPic('"
									+ json + "')");
						}

						@Override
						public void setUploadedSize(float uploadedSize) {
							// Avoids float division by zero, which would give Infinity or NaN
							// before the total is known; for example, 512 of 2048 shows 25%.
							if (allSize != 0) {
								mDialog.setMessage("正在上传..."
										+ (int) ((uploadedSize / allSize) * 100)
										+ "%");
							} else {
								mDialog.setMessage("正在上传...0%");
							}
						}

						@Override
						public void setUpAllSize(float totalSize) {
							allSize = totalSize;
						}

						@Override
						public void failed(String filePath, Exception e) {
							// Failure shows a toast through the application context and closes the
							// dialog; nothing is sent to the page.
							BaseToastV.getInstance(
									JHWebViewActivity.this
											.getApplicationContext())
									.showToastShort("上传失败 请确保网络畅通");
							mDialog.dismiss();
						}
					});

		} else {
			// An empty path is rejected before any upload starts.
			BaseToastV.getInstance(this.getApplicationContext()).showToastShort(
					"文件不符，上传失败");
			mDialog.dismiss();
		}
	}

	/**
	 * Progress dialog shared by uploadImage and its listener; null until the first upload.
	 */
	private ProgressDialog mDialog;

	private void uploadBitmap(Bitmap bitmap) throws IOException {
		// Same save-and-upload steps as compressImage, but without decoding or downscaling; the
		// IOException reaches the catch in onActivityResult.
		String saveLocation = FileCache.getInstance(this)
				.getLocalFileAbsoluteName(
						(System.currentTimeMillis()) + ".jpg", FileCache.FileEnum.IMAGE); // 该图片的名称，以当前时间命名
		File file = new File(saveLocation);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		uploadImage(file.getAbsolutePath());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and handed to the fragment, so the default handling does not
		// finish the activity; leaving the page depends on the fragment.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jhWebViewFragment.back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		System.out.println(" qrs jhwebactivity onnewintent 调用");
		super.onNewIntent(intent);
	}

	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops CloseEvent delivery to the destroyed
		// activity.
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Called on the main thread for any CloseEvent posted while registered, and closes this page.
	 */
	public void onEventMainThread(CloseEvent closeEvent){
		this.finish();
	}

	
	
}
