package com.jh.liveinterface.businterface;

/**
 * Told by a player whether playing started.
 */
public interface IPlayResultCallBack {
}
