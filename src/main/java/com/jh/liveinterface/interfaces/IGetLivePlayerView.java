package com.jh.liveinterface.interfaces;

import android.content.Context;

/**
 * The live component's player views, looked up in the component registry.
 */
public interface IGetLivePlayerView {
    /**
     * The result comes back as ILivePlayerView, the type setData and the callbacks are called on.
     */
    ILivePlayerView getJHFullScreenPlayerView(Context context);
}
