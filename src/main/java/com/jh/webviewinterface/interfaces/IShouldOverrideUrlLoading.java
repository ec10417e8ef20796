package com.jh.webviewinterface.interfaces;

/**
 * Plug-in type that JHWebView keeps in a list for its hosts.
 */
public interface IShouldOverrideUrlLoading {
}
