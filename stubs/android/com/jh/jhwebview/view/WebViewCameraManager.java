/*
 * Stand-in for the device camera behind the web camera screen (JHWebViewCameraActivity). No
 * camera is opened: the driver and the preview are only states, and takePhoto writes a small
 * solid-colour JPEG to the file, then tells the callback that the photo is written.
 */
package com.jh.jhwebview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;

import com.jh.jhwebview.interfaces.IWriteBitmapEnd;

import java.io.FileOutputStream;
import java.io.IOException;

public class WebViewCameraManager {
    private IWriteBitmapEnd callBack;
    private boolean driverOpen;
    private boolean previewing;

    public WebViewCameraManager(Context context, SurfaceHolder holder) {
    }

    public void setCallBack(IWriteBitmapEnd callBack) {
        this.callBack = callBack;
    }

    public void openDriver() throws IOException {
        driverOpen = true;
    }

    public void startPreview() {
        previewing = driverOpen;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void closeDriver() {
        driverOpen = false;
    }

    public void takePhoto(String fileName) {
        if (!previewing) {
            return;
        }
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(90, 140, 200));
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            try {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return;
        }
        if (callBack != null) {
            callBack.end();
        }
    }
}
