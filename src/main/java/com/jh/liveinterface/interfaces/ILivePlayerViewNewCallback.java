package com.jh.liveinterface.interfaces;

/**
 * What a live player tells the screen that shows it.
 */
public interface ILivePlayerViewNewCallback {
    /**
     * IDemandPlayViewCallback adds completion, stall and screen-switch calls to these.
     */
    void playSuccess();

    /** The player's back button; true when the key was consumed. */
    boolean onKeyGoBack();

    void onClickShare();

    void goBackFromLivePlayer();

    void getNewLiveUrl();

    void changeFullScreen(boolean isFullScreen);

    void setPraiseNum(boolean isPraise);

    void gotoH5DetailActivity();

    void playFailed();
}
