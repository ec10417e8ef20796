package com.jh.liveinterface.businterface;

/**
 * Told by a player of the video quality it plays at.
 */
public interface IPlayQPResultCallBack {
}
