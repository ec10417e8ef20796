package com.jh.common.upload;

import android.os.Handler;
import android.os.Looper;

import com.jh.common.app.application.AddressConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads a file to the file service (AddressConfig "CBCAddress" + "UploadFile") on a worker thread.
 * The reply body is the url of the stored file. Progress and the result reach the listener on the
 * main thread.
 */
public class UpLoadService {
    private static final UpLoadService INSTANCE = new UpLoadService();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UpLoadService getInstance() {
        return INSTANCE;
    }

    public void executeUploadTask(final String filePath, final String key, final UploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String url = upload(filePath, key, listener);
                    handler.post(new Runnable() {
                        public void run() {
                            listener.success(filePath, url);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        public void run() {
                            listener.failed(filePath, e);
                        }
                    });
                }
            }
        }).start();
    }

    private String upload(String filePath, String key, final UploadListener listener) throws Exception {
        File file = new File(filePath);
        final float all = file.length();
        String address = AddressConfig.getInstance().getAddress("CBCAddress")
                + "UploadFile?name=" + URLEncoder.encode(key + "_" + file.getName(), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            handler.post(new Runnable() {
                public void run() {
                    listener.setUpAllSize(all);
                }
            });
            InputStream in = new FileInputStream(file);
            OutputStream out = conn.getOutputStream();
            try {
                byte[] buf = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    final float done = sent;
                    handler.post(new Runnable() {
                        public void run() {
                            listener.setUploadedSize(done);
                        }
                    });
                }
            } finally {
                in.close();
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("upload failed: HTTP " + conn.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            try {
                return reader.readLine();
            } finally {
                reader.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
