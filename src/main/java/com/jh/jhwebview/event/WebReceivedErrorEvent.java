package com.jh.jhwebview.event;

/**
 * Posted when a page fails to load; carries the url that failed.
 */
public class WebReceivedErrorEvent {
    /**
     * JHWebViewFragment keeps this url so that its retry reloads it instead of the main url.
     */
    private String failingUrl;

    public WebReceivedErrorEvent(String failingUrl) {
        this.failingUrl = failingUrl;
    }

    public String getFailingUrl() {
        return failingUrl;
    }
}
