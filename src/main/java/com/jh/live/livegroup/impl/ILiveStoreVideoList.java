package com.jh.live.livegroup.impl;

/**
 * The video strip as the video area drives it: highlights the source now shown.
 */
public interface ILiveStoreVideoList {
    /**
     * liveId is the source the video area shows now.
     */
    void setLiveVideoIndex(String liveId);
}
