/*
 * Each load puts a new token object on the view under a view tag. A pool of three threads fetches
 * and decodes the URL, then posts the bitmap to the main looper. There it is set only if the view
 * still carries that same token. A later load or cancelLoad replaces the token, so a late result
 * is dropped instead of covering a newer image. A failed fetch leaves the placeholder.
 */
package com.jh.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.pelmedor.commonlib.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image URL into an ImageView: fetched and decoded on a background thread, then set on
 * the main thread, unless the view was given another load or cancelled meanwhile.
 */
public final class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static final int TIMEOUT_MS = 15000;
    /**
     * At most three images download at once; further loads wait in the pool's queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        }
    });

    private ImageLoader() {
    }

    /**
     * @param defaultRes shown until the image arrives; 0 or less shows nothing meanwhile
     */
    public static void load(Context context, final ImageView view, final String url, int defaultRes) {
        if (view == null) {
            return;
        }
        // A fresh object per call, so the identity check below can match only this request.
        final Object request = new Object();
        // Tagged before the early returns, so even an empty URL stops an earlier load from landing
        // on this view.
        view.setTag(R.id.image_loader_request, request);
        if (defaultRes > 0) {
            view.setImageResource(defaultRes);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The bitmap is posted to the main thread, the only thread allowed to touch the view.
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                // Null on an I/O error or data that does not decode; nothing is posted and the
                // view keeps what it shows.
                if (bitmap == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: load(A), then load(B) on the same view. If A's bitmap arrives
                        // after B's call, the tag holds B's token, A fails this check and is
                        // discarded.
                        if (view.getTag(R.id.image_loader_request) == request) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * A load still running for this view no longer sets its image.
     */
    public static void cancelLoad(ImageView view) {
        if (view != null) {
            view.setTag(R.id.image_loader_request, null);
        }
    }

    private static Bitmap fetch(String url) {
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            InputStream in = connection.getInputStream();
            try {
                // Returns null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot load " + url, e);
            return null;
        } finally {
            // Only HTTP connections have disconnect, which releases the connection; other URL
            // schemes are just left.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
