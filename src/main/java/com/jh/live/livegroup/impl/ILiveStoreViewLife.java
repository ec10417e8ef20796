package com.jh.live.livegroup.impl;

/**
 * The screen's life as a block of the store detail page sees it.
 */
public interface ILiveStoreViewLife {
    /**
     * A block with nothing to start or release leaves these empty.
     */
    void onViewCreate();

    void onViewResume();

    void onViewStop();

    void onViewDestory();
}
