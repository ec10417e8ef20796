/*
 * Carries a player's inputs as the caller sets them: image url, size, two callbacks, video
 * quality, ids, names and the source's keys. Only keys and liveId have getters; getKey searches
 * keys by name.
 */
package com.jh.liveinterface.dto;

import com.jh.liveinterface.businterface.IPlayQPResultCallBack;
import com.jh.liveinterface.businterface.IPlayResultCallBack;

import java.util.List;

/**
 * What a live player is given to play: the source's keys, its id and name, size and quality.
 */
public class FactoryParamDto {
    private String defImgUrl;
    private int width;
    private int height;
    private IPlayQPResultCallBack iPlayQPResultCallBack;
    private IPlayResultCallBack iPlayResultCallBack;
    /**
     * Stored as passed, so later changes to the caller's list show up here.
     */
    private List<ResLiveKeysDto> keys;
    private int viedoQP;
    private String liveId;
    private String liveName;
    private String storeId;

    public void setDefImgUrl(String defImgUrl) {
        this.defImgUrl = defImgUrl;
    }

    
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    
    
    public void setiPlayQPResultCallBack(IPlayQPResultCallBack iPlayQPResultCallBack) {
        this.iPlayQPResultCallBack = iPlayQPResultCallBack;
    }

    public void setiPlayResultCallBack(IPlayResultCallBack iPlayResultCallBack) {
        this.iPlayResultCallBack = iPlayResultCallBack;
    }

    public void setKeys(List<ResLiveKeysDto> keys) {
        this.keys = keys;
    }

    public List<ResLiveKeysDto> getKeys() {
        return keys;
    }

    /** The value of the key of that name, or null. */
    public String getKey(String keyName) {
        // A null list gives null, and entries with a null name are skipped.
        if (keys != null) {
            for (ResLiveKeysDto key : keys) {
                // Ignores case, so "Mac" finds "MAC". When names repeat the first entry wins, and
                // a null keyName never matches.
                if (key.getKeyName() != null && key.getKeyName().equalsIgnoreCase(keyName)) {
                    return key.getKeyValue();
                }
            }
        }
        return null;
    }

    public void setViedoQP(int viedoQP) {
        this.viedoQP = viedoQP;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
