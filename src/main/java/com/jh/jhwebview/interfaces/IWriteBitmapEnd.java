package com.jh.jhwebview.interfaces;

/**
 * Called by WebViewCameraManager when the photo has been written to its file.
 */
public interface IWriteBitmapEnd {
    /**
     * The file is complete only once end() is called, so read or upload it after that.
     */
    void end();
}
