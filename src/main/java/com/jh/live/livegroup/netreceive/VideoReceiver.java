package com.jh.live.livegroup.netreceive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local broadcast that lets live players play again (after the mobile-data prompt or a scroll of
 * the video list). BROADCAST_FLAG names the player's flag; its own value means every player.
 */
public class VideoReceiver extends BroadcastReceiver {

    public static final String BROADCAST_ACTION = "com.jh.live.livegroup.netreceive.VIDEO";
    public static final String BROADCAST_FLAG = "BROADCAST_FLAG";
    public static final String BROADCAST_STATE = "BROADCAST_STATE";

    private final String flag;
    private final IVideoState state;

    /** Tells state the broadcasts for the player with this flag. */
    public VideoReceiver(String flag, IVideoState state) {
        this.flag = flag;
        this.state = state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String to = intent.getStringExtra(BROADCAST_FLAG);
        // A flag equal to BROADCAST_FLAG itself reaches every receiver. Any other flag reaches
        // only a receiver with the same flag, and a missing flag reaches none.
        if (BROADCAST_FLAG.equals(to) || (to != null && to.equals(flag))) {
            // A broadcast without a state reads as false.
            state.onVideoState(intent.getBooleanExtra(BROADCAST_STATE, false));
        }
    }

    public interface IVideoState {
        /** true: play again. */
        void onVideoState(boolean play);
    }
}
