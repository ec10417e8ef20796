/*
 * Reads the whole file into memory, Base64-encodes and URL-encodes it, and sends it in 8192-byte
 * chunks, posting the bytes sent so far after each chunk. Each executeUploadTask call starts its
 * own thread, so several uploads can run at once. The shared handler only moves listener calls
 * onto the main thread.
 */
package com.jh.common.upload;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.jh.common.app.application.AddressConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads a file to the file service on a worker thread: POST to AddressConfig "CBCAddress" +
 * "UploadFile?name=..." with the form field data (the file in Base64); the reply is the url of the
 * stored file. Progress and the result reach the listener on the main thread.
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
                    // Any exception, whether from reading the file, the connection or a bad reply,
                    // ends in failed(); success() gets back the file path together with the url.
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
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                content.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        // NO_WRAP keeps the Base64 text on one line. URL encoding is needed because Base64's '+',
        // '/' and '=' have their own meanings in a form body.
        final byte[] body = ("data=" + URLEncoder.encode(
                Base64.encodeToString(content.toByteArray(), Base64.NO_WRAP), "UTF-8")).getBytes("UTF-8");
        // The stored name is key + "_" + the file's own name; for example, key "avatar" and
        // /sdcard/a.jpg give "avatar_a.jpg".
        String address = AddressConfig.getInstance().getAddress("CBCAddress") + "UploadFile?name="
                + URLEncoder.encode(key + "_" + file.getName(), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The body length is known in advance, so the connection streams the body with that
            // exact length instead of buffering all of it first, and the progress below follows
            // the writes.
            conn.setFixedLengthStreamingMode(body.length);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            handler.post(new Runnable() {
                public void run() {
                    // The total is the encoded body's length, not the file's size, so it is in the
                    // same unit as the progress; Base64 alone makes it about 4/3 of the file.
                    listener.setUpAllSize(body.length);
                }
            });
            OutputStream out = conn.getOutputStream();
            try {
                for (int off = 0; off < body.length; off += 8192) {
                    // end is the running total: a 20000-byte body reports 8192, 16384 and then
                    // 20000.
                    final int end = Math.min(body.length, off + 8192);
                    out.write(body, off, end - off);
                    handler.post(new Runnable() {
                        public void run() {
                            listener.setUploadedSize(end);
                        }
                    });
                }
            } finally {
                out.close();
            }
            // Any status other than 200 fails. The first line of the reply must then start with
            // "http" to count as the url; otherwise that line goes into the error message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("upload failed: HTTP " + conn.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            try {
                String url = reader.readLine();
                if (url == null || !url.startsWith("http")) {
                    throw new Exception("upload refused: " + url);
                }
                return url;
            } finally {
                reader.close();
            }
        } finally {
            // disconnect() runs on every path, including the throws above.
            conn.disconnect();
        }
    }
}
