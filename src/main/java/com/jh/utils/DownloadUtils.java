/*
 * Times repeated uploads of a fixed test file on a background thread and reports each outcome to
 * the handler as numbered messages. uploadFile schedules the timeout message, then starts a thread
 * that builds the file with testFile, sends it with upload and posts the elapsed time. The
 * volatile field running names the latest thread, and each success message and the final message
 * are posted only while the posting thread is still that one.
 */
package com.jh.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jh.common.app.application.AddressConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Upload speed test: uploads a test file to the speed-test server a few times and tells the
 * handler: 2 for each upload done (Bundle "upTime" ms as double, "fileLength" bytes as int), 3 for
 * each failed one, 5 when all are done; 7 if they are not done within CHECK_MS. A later uploadFile
 * takes over: the earlier run's uploads stop and tell the handler nothing more.
 */
public class DownloadUtils {

    /**
     * 256 KiB, so the file holds 262144 bytes of the character '0'; testFile rewrites it whenever
     * its length differs.
     */
    private static final int FILE_LENGTH = 256 * 1024;
    private static final int UPLOADS = 3;
    /**
     * Deadline for the whole run, counted from the uploadFile call.
     */
    private static final long CHECK_MS = 9000;

    private final Context context;
    private final Handler handler;
    /**
     * The latest run's thread; volatile so an earlier thread sees that a newer uploadFile has
     * replaced it.
     */
    private volatile Thread running;

    public DownloadUtils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void uploadFile() {
        // Drops any earlier run's pending timeout, so only this run's deadline is pending.
        handler.removeMessages(7);
        handler.sendEmptyMessageDelayed(7, CHECK_MS);
        (running = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = AddressConfig.getInstance().getAddress("ServerAddress") + "SpeedTest/upload";
                for (int i = 0; i < UPLOADS; i++) {
                    try {
                        File file = testFile();
                        // Timing starts after the file is ready, so only the HTTP exchange is
                        // measured.
                        long start = System.nanoTime();
                        upload(url, file);
                        // A newer uploadFile has replaced this thread, so it stops without
                        // posting.
                        if (running != Thread.currentThread()) {
                            return;
                        }
                        Message msg = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        // Nanoseconds to milliseconds, floored at 0.001 so the time is never zero;
                        // for example 412500000 ns gives 412.5.
                        bundle.putDouble("upTime", Math.max((System.nanoTime() - start) / 1e6, 0.001));
                        bundle.putInt("fileLength", (int) file.length());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        handler.sendEmptyMessage(3);
                    }
                }
                if (running != Thread.currentThread()) {
                    return;
                }
                // All uploads finished in time, so the pending timeout is withdrawn before the
                // completion message.
                handler.removeMessages(7);
                handler.sendEmptyMessage(5);
            }
        })).start();
    }

    private File testFile() throws IOException {
        File file = new File(context.getCacheDir(), "speedtest.dat");
        if (file.length() != FILE_LENGTH) {
            byte[] data = new byte[FILE_LENGTH];
            Arrays.fill(data, (byte) '0');
            OutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        }
        return file;
    }

    /** POSTs the file; the server answers with the number of bytes it received. */
    private void upload(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            // Sends the body with a fixed Content-Length equal to the file size, without chunking
            // it.
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            // Any status other than 200 becomes an IOException, which the run reports as message
            // 3.
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream reply = conn.getInputStream();
            StringBuilder text = new StringBuilder();
            while ((n = reply.read(buf)) > 0) {
                text.append(new String(buf, 0, n, "UTF-8"));
            }
            reply.close();
            // For the 262144-byte file the reply must contain "Length":262144, or the upload
            // counts as failed.
            if (!text.toString().contains("\"Length\":" + file.length())) {
                throw new IOException("upload incomplete: " + text);
            }
        } finally {
            conn.disconnect();
        }
    }
}
