package com.jh.live.livegroup.impl;

import android.view.View;

import com.jh.live.tasks.dtos.results.ResLiveStoreNewDetailDto;

/**
 * Builds the store detail page from the store's page configuration and passes the screen's life on
 * to its blocks.
 */
public interface ILiveStoreFactory {

    /**
     * The callback receives what the page's blocks ask of the screen hosting it.
     */
    void addFactoryCall(IFactoryCallBack callBack);

    /** 0 created, 1 resumed, 2 paused, 3 destroyed. */
    void dispatcherLife(int phase);

    /** True when the page used the back key. */
    boolean onKeyGoBack();

    /** The page for the configuration; null gives an empty page. */
    View getView(ResLiveStoreNewDetailDto data);

    void stopLiveVideo();

    void refrushData();

    interface IFactoryCallBack {
        /**
         * add tells whether the praise count goes up or down by one.
         */
        void setPraiseNum(boolean add);

        void onShared();

        void gotoH5DetailActivity();

        void finish();

        void directBossVisiblity();

        /**
         * isFull is true for full screen and false for the normal page.
         */
        void changeFullScreen(boolean isFull);

        void directBossClick(View view, String imageDir);
    }
}
