package com.jh.webviewinterface.jhwebviewconstants;

/**
 * Keys of the in-app web view's arguments.
 */
public final class JHWebviewConstants {

    /** Intent extra / fragment argument holding the JHWebViewData. */
    public static final String PASSDATA = "passdata";

    /**
     * Constants only; never instantiated.
     */
    private JHWebviewConstants() {
    }
}
