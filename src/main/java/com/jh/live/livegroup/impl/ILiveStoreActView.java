/*
 * Declares the calls a presenter makes on the store detail screen: progress, the empty page, added
 * views, sharing, leaving and full screen.
 */
package com.jh.live.livegroup.impl;

import android.view.View;

/**
 * The store detail screen as its presenter drives it.
 */
public interface ILiveStoreActView {
    void showProgress(boolean isShow);

    void setNoDataShow(boolean isShow, boolean isNoNetWork);

    void addView(View v);

    void initShareView(boolean isShowAuto);

    void gotoShare();

    void onBackActivity();

    void setBootToBossView();

    void changeFullScreen(boolean isFullScreen);

    void showDialogShared();
}
