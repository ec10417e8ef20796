package com.jh.common.upload;

/**
 * Progress and result of an upload, called on the main thread.
 */
public interface UploadListener {
    void success(String filePath, String uploadSrc);

    /**
     * Both sizes count bytes of the encoded request body, not of the file.
     */
    void setUploadedSize(float uploadedSize);

    void setUpAllSize(float allSize);

    void failed(String filePath, Exception e);
}
