package com.jh.qgp.goods.dto;

/**
 * A header picture of the goods detail page; type 1 is a video (url) with its cover (picturesPath).
 */
public class MyPictures {
    /**
     * The video's address; it is used only when type is 1.
     */
    private String url;
    /**
     * The picture shown; for a video, this is its cover.
     */
    private String picturesPath;
    private int type;
    /** The attribute value the picture shows, null for the goods as a whole. */
    private String attrValue;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicturesPath() {
        return picturesPath;
    }

    public void setPicturesPath(String picturesPath) {
        this.picturesPath = picturesPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
}
