package com.jh.live.impl;

import android.content.Context;

import com.jh.live.views.FullScreenLivePlayerView;
import com.jh.liveinterface.interfaces.IGetLivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerView;

/**
 * The live component's player views for other components (registered in assets/impl.properties).
 */
public class GetLivePlayerViewImpl implements IGetLivePlayerView {

    @Override
    public ILivePlayerView getJHFullScreenPlayerView(Context context) {
        // A new view on every call. The caller adds it to its layout and drives it.
        return new FullScreenLivePlayerView(context);
    }
}
