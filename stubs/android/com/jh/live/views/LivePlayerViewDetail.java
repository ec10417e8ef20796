/*
 * Stand-in for the live component's store live player (the video SDK's view that the store detail
 * pages embed). It decodes no video: it keeps the source (keys, live id), whether it plays, is paused
 * or stopped, shows that as text, and calls back as the player does: playSuccess when every key of the
 * source has a value, playFailed when not or when the source needs a signed-in user and none is.
 * A watched range is reported through CollectVideo when playing stops; screenShot saves the view as a
 * PNG while playing. The mobile-data prompt lets it play again through VideoReceiver.
 */
package com.jh.live.views;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.live.livegroup.netreceive.VideoReceiver;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;

import java.io.FileOutputStream;

public class LivePlayerViewDetail extends RelativeLayout {

    /** Told the watched range (ms since 1970) each time playing stops. */
    public interface CollectVideo {
        void toCollectVideo(long startTime, long endTime);
    }

    public boolean mIsOnLiving;
    protected final TextView status;
    private FactoryParamDto param;
    private LiveEnum.LiveType liveType;
    private String defaultImg;
    private String storeName;
    private boolean showAll;
    private boolean supportBarrage, supportPlayBack;
    private ILivePlayerViewNewCallback callback;
    private CollectVideo collect;
    private long startTime;
    private final int broadCastFlag;
    private VideoReceiver receiver;

    public LivePlayerViewDetail(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(status, lp);
        // each player gets its own flag, counted in the store detail's prefs
        android.content.SharedPreferences prefs = context.getSharedPreferences("storedetail", Context.MODE_PRIVATE);
        broadCastFlag = prefs.getInt("broadCastFlag", 0) + 1;
        prefs.edit().putInt("broadCastFlag", broadCastFlag).commit();
        status.setText("未播放");
    }

    /** Gives the player its source; it plays on setLiveAuth / startLive. */
    public void setData(FactoryParamDto param, LiveEnum.LiveType liveType, boolean isShowShare, boolean isShowPraise,
                        String title, String shopAppId, String storeName, boolean isStoreSource) {
        this.param = param;
        this.liveType = liveType;
        this.storeName = storeName;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setBarrageAndPlayBack(boolean supportBarrage, boolean supportPlayBack) {
        this.supportBarrage = supportBarrage;
        this.supportPlayBack = supportPlayBack;
    }

    public void setCollectState(CollectVideo collect) {
        this.collect = collect;
    }

    public void setILivePlayerViewCallback(ILivePlayerViewNewCallback callback) {
        this.callback = callback;
    }

    public void initVideoDeloy() {
        status.setText("加载中");
    }

    /** Plays the source; one that needs authorisation plays only for a signed-in user. */
    public void setLiveAuth(boolean needAuth, String storeId, String liveId) {
        if (needAuth && !ILoginService.getIntance().isUserLogin()) {
            status.setText("登录后观看");
            if (callback != null) {
                callback.playFailed();
            }
            return;
        }
        startLive();
    }

    public void startLive() {
        if (mIsOnLiving) {
            return;
        }
        if (!keysComplete()) {
            status.setText("播放失败");
            if (callback != null) {
                callback.playFailed();
            }
            return;
        }
        mIsOnLiving = true;
        startTime = System.currentTimeMillis();
        status.setText("正在播放 " + param.getLiveId());
        if (callback != null) {
            callback.playSuccess();
        }
    }

    public void pauseLive() {
        end("已暂停");
    }

    public void stopLive() {
        end("已停止");
    }

    private void end(String state) {
        if (mIsOnLiving) {
            mIsOnLiving = false;
            if (collect != null) {
                collect.toCollectVideo(startTime, System.currentTimeMillis());
            }
        }
        status.setText(state);
    }

    private boolean keysComplete() {
        if (param == null || param.getKeys() == null || param.getKeys().isEmpty()) {
            return false;
        }
        for (ResLiveKeysDto key : param.getKeys()) {
            if (TextUtils.isEmpty(key.getKeyValue())) {
                return false;
            }
        }
        return true;
    }

    /** Saves what the player shows to the file; only while playing. */
    public boolean screenShot(String path) {
        if (!mIsOnLiving || TextUtils.isEmpty(path)) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public int getBroadCastFlag() {
        return broadCastFlag;
    }

    /** Plays again when the mobile-data prompt (or the video list) says so. */
    public void register4gReceive() {
        if (receiver != null) {
            return;
        }
        receiver = new VideoReceiver(String.valueOf(broadCastFlag), new VideoReceiver.IVideoState() {
            @Override
            public void onVideoState(boolean play) {
                if (play) {
                    startLive();
                }
            }
        });
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter(VideoReceiver.BROADCAST_ACTION));
    }

    public void unRegisterReceive() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public String getStatusText() {
        return status.getText().toString();
    }
}
