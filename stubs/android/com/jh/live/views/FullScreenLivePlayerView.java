/*
 * Stand-in for the live component's full-screen live player (the video SDK's view behind
 * IGetLivePlayerView.getJHFullScreenPlayerView). It decodes no video: it keeps the source's keys and
 * whether it plays, shows that as text, and calls back as a player does: playSuccess when the source's
 * keys are complete (mac, auth key, domain, application name), playFailed when not.
 */
package com.jh.live.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.interfaces.ILivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;

public class FullScreenLivePlayerView extends RelativeLayout implements ILivePlayerView {

    private static final String[] NEEDED_KEYS = {"jh_mac", "jh_authkey", "jh_domain", "jh_applyName"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView status;
    private final TextView back;
    private ILivePlayerViewNewCallback callback;
    private FactoryParamDto param;
    private String title;
    private boolean playing;
    private boolean stoppedForHome;

    public FullScreenLivePlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(status, lp);
        back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.goBackFromLivePlayer();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(FactoryParamDto factoryParamDto, LiveEnum.LiveType liveType, boolean isShowShare,
                        boolean isShowPraise, String storeId, String shopAppId, String storeName,
                        String liveTitle, boolean isAutoPlay) {
        param = factoryParamDto;
        title = liveTitle;
        if (isAutoPlay) {
            startLive();
        } else {
            show("未播放");
        }
    }

    private void startLive() {
        final boolean complete = keysComplete();
        playing = complete;
        show(complete ? "正在播放" : "播放失败");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (complete) {
                    callback.playSuccess();
                } else {
                    callback.playFailed();
                }
            }
        });
    }

    private boolean keysComplete() {
        if (param == null) {
            return false;
        }
        for (String key : NEEDED_KEYS) {
            if (TextUtils.isEmpty(param.getKey(key))) {
                return false;
            }
        }
        return true;
    }

    private void show(String state) {
        status.setText((title == null ? "" : title + " ") + state);
    }

    @Override
    public void setILivePlayerViewCallback(ILivePlayerViewNewCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKeyGoBack() {
        // this player has no inner page that the back key would close first
        return false;
    }

    @Override
    public void stopLiveForHomeKey() {
        if (playing) {
            playing = false;
            stoppedForHome = true;
            show("已暂停");
        }
    }

    @Override
    public void stopLiveForHomeKeyOnResume() {
        if (stoppedForHome) {
            stoppedForHome = false;
            startLive();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The value of a key that the player was given. */
    public String getLiveKey(String keyName) {
        return param == null ? null : param.getKey(keyName);
    }

    public View getBackButton() {
        return back;
    }
}
