package com.jh.publicshareinterface.callback;

/**
 * Asked by the share panel for the content when the user picks where to share.
 */
public interface ShareContentEvent {
    void getShareContent();
}
