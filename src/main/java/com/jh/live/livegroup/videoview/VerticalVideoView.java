/*
 * Wraps at most one live player, for the source it was last given. startLiveVideo releases the old
 * player when the source changes. It then builds, configures and attaches a new player only when
 * the source has keys and a supported live type. With autoStart it also calls setLiveAuth on the
 * player. stopVideo and getIsPlaying act on the current player, and release tears it down.
 */
package com.jh.live.livegroup.videoview;

import android.content.Context;
import android.widget.RelativeLayout;

import com.jh.live.factorys.LivePlayerFactory;
import com.jh.live.livegroup.model.LiveStoreVideoModel;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.views.LivePlayerViewDetail_Netease;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;

/**
 * One live source in the store's video list: its player, made when the source has keys and a live
 * service the app plays.
 */
public class VerticalVideoView extends RelativeLayout {

    private final LiveStoreDetailModel mModel;
    private LivePlayerViewDetail_Netease player;
    private LiveStoreVideoModel.Datas data;

    public VerticalVideoView(Context context, LiveStoreDetailModel model) {
        super(context);
        mModel = model;
    }

    /** Shows the source; autoStart plays it at once, else the player waits (e.g. for the scroll to end). */
    public void startLiveVideo(LiveStoreVideoModel.Datas data, boolean autoStart) {
        // The comparison is by identity, so passing the same Datas object again keeps the current
        // player and only repeats the autoStart step below.
        if (this.data != data) {
            release();
            this.data = data;
            // release has already run and data is set, so a source without keys or with an
            // unsupported type leaves the view empty with player null. Later calls with that same
            // object then skip straight to the null-guarded autoStart step.
            if (data.getLiveKeys() == null || data.getLiveKeys().isEmpty()
                    || !LivePlayerFactory.isIntegrateLiveComponent(data.getLiveType())) {
                return;
            }
            // valueOf needs the exact name of a LiveType constant and throws
            // IllegalArgumentException for any other string.
            LiveEnum.LiveType type = LiveEnum.LiveType.valueOf(data.getLiveType());
            player = new LivePlayerViewDetail_Netease(getContext(), type, false);
            // The receiver registered here is unregistered in release, which runs before every
            // change of source.
            player.register4gReceive();
            player.setDefaultImg(data.getEquipmentImgUrl());
            FactoryParamDto param = new FactoryParamDto();
            param.setKeys(data.getLiveKeys());
            param.setLiveId(data.getLiveId());
            param.setStoreId(mModel.getStoreId());
            player.setData(param, type, false, false, "", "", "", false);
            addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With autoStart false the player stays built without setLiveAuth. A later call with the
        // same object and autoStart true reaches this step without rebuilding.
        if (autoStart && player != null) {
            player.setLiveAuth(data.getNeedAuth(), mModel.getStoreId(), data.getLiveId());
        }
    }

    public void stopVideo() {
        if (player != null) {
            player.stopLive();
        }
    }

    /** 0 no player, 1 playing, 2 stopped. */
    public int getIsPlaying() {
        if (player == null) {
            return 0;
        }
        // A player that exists but has mIsOnLiving false reports 2, whether it was stopped or
        // never started.
        return player.mIsOnLiving ? 1 : 2;
    }

    public void release() {
        if (player != null) {
            player.stopLive();
            player.unRegisterReceive();
            removeView(player);
            player = null;
        }
        // data is cleared even when there is no player, so the next startLiveVideo with a non-null
        // source counts as a new source and rebuilds.
        data = null;
    }
}
