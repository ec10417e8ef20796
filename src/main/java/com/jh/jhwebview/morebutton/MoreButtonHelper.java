package com.jh.jhwebview.morebutton;

/**
 * Helper for the web view's "more" button; JHWebView only keeps a reference to it.
 */
public class MoreButtonHelper {
}
