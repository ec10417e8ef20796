/*
 * Checks that ImageLoader decodes an image from a URL into an ImageView on the main thread, and
 * that cancelLoad keeps a view from ever getting its image. Native graphics mode makes the decoded
 * bitmap's size and pixels real.
 */
package com.jh.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void loadsUrlIntoViewOnMainThreadAndCancelKeepsViewUnchanged() throws Exception {
        File file = File.createTempFile("img", ".png");
        // A 4×3 red PNG written to a temp file and loaded through its file URI.
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = file.toURI().toString();
        Application app = RuntimeEnvironment.getApplication();
        ImageView cancelled = new ImageView(app);
        ImageView loaded = new ImageView(app);

        // The first load is cancelled before the second starts, so both requests are in flight
        // together.
        ImageLoader.load(app, cancelled, url, 0);
        ImageLoader.cancelLoad(cancelled);
        ImageLoader.load(app, loaded, url, 0);

        // Polls for up to 5 s of real time, idling the main looper on each pass so posted results
        // reach the view.
        long end = System.currentTimeMillis() + 5000;
        while (loaded.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) loaded.getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(1, 1));
        // The extra wait and idle give a late result for the cancelled view time to arrive before
        // the check that it stays empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cancelled.getDrawable());
    }
}
