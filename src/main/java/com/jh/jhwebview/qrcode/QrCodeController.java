package com.jh.jhwebview.qrcode;

/**
 * Request code of a QR scan started for the web view; the scan result comes back in the extra
 * "result_qrcode".
 */
public class QrCodeController {
    /**
     * This must differ from the codes 100, 101 and 2015 that the web view fragment starts from the
     * same activity.
     */
    public static final int QR_REQUEST = 1001;
}
