package com.jh.publicshareinterface.interfaces;

import com.jh.publicshareinterface.callback.ShareContentEvent;

/**
 * The share component's panel (a RelativeLayout).
 */
public interface IshareView {

    void setGetShortUrlContent(IShareShortUrlContent content);

    void setShareContentEvent(ShareContentEvent event);

    /** Shares the content it was given; true closes the panel afterwards. */
    void shareContentToOthers(boolean close);

    interface IShareShortUrlContent {
        /**
         * Returns the text to share, built by the implementer from the short URL and the other
         * values given.
         */
        String getShareShortUrlContent(String shortUrl, String picUrl, String title, String content,
                                       String message, String appName, int sourceTag);
    }
}
