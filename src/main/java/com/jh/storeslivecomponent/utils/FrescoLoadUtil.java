package com.jh.storeslivecomponent.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the map icons as files (FILE_PATH/urlName), so that markers can show them at once.
 */
public class FrescoLoadUtil {
	/**
	 * Resolved when the class first loads, so AppSystem's context must be set by then.
	 */
	public static final String FILE_PATH = new File(AppSystem.getInstance().getContext().getFilesDir(), "mapicons")
			.getPath();
	private static FrescoLoadUtil instance;

	public interface ILoadImageCallBack {
		void loaded(File file);
	}

	/**
	 * Synchronized so that threads racing on first use still share one instance.
	 */
	public static synchronized FrescoLoadUtil getInstance() {
		if (instance == null) {
			instance = new FrescoLoadUtil();
		}
		return instance;
	}

	/** The file name of an image url: its hash, with the url's extension. */
	public static String getUrlName(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String path = url.replaceAll("[?#].*$", "");
		int dot = path.lastIndexOf('.');
		String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
		return Integer.toHexString(url.hashCode()) + ext;
	}

	/** Downloads the image into FILE_PATH in the background, unless it is there already. */
	public void loadImageBitmap(final String url, final ILoadImageCallBack callBack) {
		// Each call starts its own thread. The callback runs on that thread, not on the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(FILE_PATH, getUrlName(url));
				try {
					// A file that is already there is reused as it is, without being fetched
					// again.
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						// The download goes to a ".part" file that is renamed at the end, so a
						// half-written download never counts as present.
						File part = new File(file.getPath() + ".part");
						HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
						try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
							byte[] buf = new byte[8192];
							for (int n; (n = in.read(buf)) > 0;) {
								out.write(buf, 0, n);
							}
						} finally {
							c.disconnect();
						}
						part.renameTo(file);
					}
					// Called only when no exception occurred. After a failure the callback is
					// never called.
					if (callBack != null) {
						callBack.loaded(file);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
