/*
 * Stand-in for the Netease video SDK's recording (video on demand, RTMP) player view that the
 * playback screen embeds. It decodes no video: it keeps the file's url, the position in it and
 * whether it plays or is paused, shows that as text, and calls back as the player does: playSuccess
 * when a file starts or resumes, playFailed for a url that is no stream address. Its pause button
 * (pauseLive) pauses a playing file and resumes a paused one. It has no full screen.
 */
package com.jh.live.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.liveinterface.interfaces.IDemandPlayViewCallback;

public class LivePlayerViewNew_Netease extends RelativeLayout {

    private final ImageView image;
    private final TextView status;
    private IDemandPlayViewCallback callback;
    private String url, defaultImg;
    private long position, playingSince;
    private boolean playing, paused, controlsHidden, noFile;

    public LivePlayerViewNew_Netease(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(status, lp);
        showState();
    }

    public void setILivePlayerViewCallback(IDemandPlayViewCallback callback) {
        this.callback = callback;
    }

    /** Hides the player's own title and control bars. */
    public void mineLiveHideControlView(boolean hideTop, boolean hideBottom) {
        controlsHidden = hideTop && hideBottom;
    }

    /** Takes the file to play from its start; plays at once when autoPlay. */
    public void demandPlay(int width, int height, String url, boolean autoPlay) {
        this.url = url;
        position = 0;
        playing = paused = false;
        if (autoPlay) {
            startLive();
        }
        showState();
    }

    /** The picture shown instead of video; isWaiting: before playing, else after an error. */
    public void setErrorImg(int resId, boolean isWaiting) {
        image.setImageResource(resId);
        image.setVisibility(VISIBLE);
        status.setText(isWaiting ? "" : "播放失败");
    }

    public void setNoErrorImg() {
        image.setVisibility(GONE);
    }

    public void setDefaultImg(String imageUrl) {
        defaultImg = imageUrl;
    }

    /** Plays url from offsetMs on. */
    public void selectTimtPlay(String url, int offsetMs) {
        homeBackPlay(url, offsetMs);
        startLive();
    }

    /** Takes url at offsetMs without playing it yet. */
    public void homeBackPlay(String url, int offsetMs) {
        this.url = url;
        position = offsetMs;
        playing = paused = false;
        showState();
    }

    public void startLive() {
        if (playing || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("://")) {
            if (callback != null) {
                callback.playFailed();
            }
            return;
        }
        playing = true;
        paused = false;
        playingSince = System.currentTimeMillis();
        showState();
        if (callback != null) {
            callback.playSuccess();
        }
    }

    /** The pause button: pauses a playing file, resumes a paused one. */
    public void pauseLive() {
        if (playing) {
            stop();
            paused = true;
            showState();
        } else if (paused) {
            startLive();
        }
    }

    /** true: stops playing; false: plays. */
    public void contralLive(boolean stop) {
        if (stop) {
            stop();
            paused = false;
            showState();
        } else {
            startLive();
        }
    }

    private void stop() {
        if (playing) {
            position = getPosition();
            playing = false;
        }
    }

    /** true: says that there is no recording to play. */
    public void showFileState(boolean noFile) {
        this.noFile = noFile;
        showState();
    }

    /** The back key: false, this stand-in has no full screen of its own to leave. */
    public boolean onKeyGoBack() {
        return false;
    }

    /** The full-screen button; this stand-in plays in its place only. */
    public void clickFullScreen(boolean isFull) {
    }

    private void showState() {
        status.setVisibility(VISIBLE);
        if (noFile) {
            status.setText("该时间段没有录像");
        } else if (playing) {
            status.setText("正在播放");
        } else if (paused) {
            status.setText("已暂停");
        } else {
            status.setText(TextUtils.isEmpty(url) ? "" : "未播放");
        }
    }

    public String getUrl() {
        return url;
    }

    /** Milliseconds into the file. */
    public long getPosition() {
        return playing ? position + System.currentTimeMillis() - playingSince : position;
    }

    public boolean isPlaying() {
        return playing;
    }
}
