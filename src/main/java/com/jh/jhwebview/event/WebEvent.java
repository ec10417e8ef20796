package com.jh.jhwebview.event;

/**
 * Asks every live JHWebView to run a script ("javascript:...") in its page.
 */
public class WebEvent {
    private String jsToWeb;

    /**
     * The string should be the whole url passed to loadUrl, including the "javascript:" prefix.
     */
    public WebEvent(String jsToWeb) {
        this.jsToWeb = jsToWeb;
    }

    public String getJsToWeb() {
        return jsToWeb;
    }
}
