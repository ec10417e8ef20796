package com.jh.webviewinterface.dto;

import java.io.Serializable;

/**
 * What the in-app web view opens: the page URL and its title, plus data a page is handed
 * (extraData) and a tag naming the kind of page.
 */
public class JHWebViewData implements Serializable {

    /**
     * The object travels as a Serializable extra; changing this value makes copies serialized
     * before the change unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private String extraData;
    private String tag;
    /** Whether the page may turn with the device instead of staying portrait. */
    private boolean supportCross;

    public JHWebViewData() {
    }

    /**
     * extraData and tag stay null and supportCross false.
     */
    public JHWebViewData(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * There is no setter, so objects built by these constructors always give false here.
     */
    public boolean isSupportCross() {
        return supportCross;
    }
}
