package com.jh.jhwebview.interfaces;

/**
 * Callback that a host hands to JHWebView (setJhWebviewCallback); the view only keeps it.
 */
public interface IJHWebviewCallback {
}
