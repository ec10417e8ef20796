package com.jh.liveinterface.interfaces;

/**
 * What a recording (video on demand) player tells the screen that shows it, beyond a live player's
 * calls.
 */
public interface IDemandPlayViewCallback extends ILivePlayerViewNewCallback {

    /** The file played to its end. */
    void playCompletion();

    /** Playing stalls (waits for data). */
    void playCarlton();

    /** The switch to or from full screen is done. */
    void screenCompletion();
}
