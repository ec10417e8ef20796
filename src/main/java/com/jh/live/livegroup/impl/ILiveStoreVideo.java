package com.jh.live.livegroup.impl;

import com.jh.live.livegroup.model.LiveStoreVideoModel;

/**
 * The video area as the video strip drives it: shows the given live source.
 */
public interface ILiveStoreVideo {
    /**
     * Called with the source picked in the strip.
     */
    void setChangeUrl(LiveStoreVideoModel.Datas data);
}
