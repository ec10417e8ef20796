package com.jh.jhwebview.fragment;

/**
 * What the page's script asks of the screen for a picture: one from the gallery, a camera
 * thumbnail, or a face photo from the web camera.
 */
public interface SelectSystemPhotoInterface {
    /**
     * These are called on the main thread, because JHWebViewManager posts each page call there.
     */
    void selectFromGallery();

    void selectFromCamera();

    void takeFacePhoto();
}
