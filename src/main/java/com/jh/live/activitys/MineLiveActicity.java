/*
 * Shows one camera's live picture under a few text lines. A caller starts it for a result, passing
 * the camera's data. onCreate reads that data back, renders the text through PlainScreen.show,
 * then looks up the live component's player through ImplerControl. If a player is registered,
 * onCreate feeds it the camera's keys and adds it below the text. onResume and onPause forward to
 * that player, and both first check that one was found.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.component.getImpl.ImplerControl;
import com.jh.live.tasks.dtos.ResultGetCameraDatas;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.interfaces.IGetLivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One camera's live view (plainest screen): the camera it was opened for, played by the live
 * component's player from the camera's keys.
 */
public class MineLiveActicity extends Activity {

    private static final String DATA = "data", IS_MINE = "isMine";
    /**
     * Null until onCreate finds a player implementation, and it stays null for the screen's whole
     * life when none is registered.
     */
    private ILivePlayerView player;

    public static void startActivityForResult(Activity activity, ResultGetCameraDatas.Data data, boolean isMine,
                                              int requestCode) {
        Intent i = new Intent(activity, MineLiveActicity.class);
        i.putExtra(DATA, data);
        i.putExtra(IS_MINE, isMine);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultGetCameraDatas.Data d = (ResultGetCameraDatas.Data) getIntent().getSerializableExtra(DATA);
        // A null live title falls back to a fixed label, and that label is used both as the screen
        // title and as the player's title.
        String title = d.getLiveTitle() == null ? "摄像机" : d.getLiveTitle();
        LinearLayout root = PlainScreen.show(this, title, "设备：" + d.getJHmac() + " / " + d.getChannelNo(), "域名：" + d.getLiveDomain());
        IGetLivePlayerView players = ImplerControl.getInstance().getImpl(
                LiveContants.LIVECOMCONTANTS, IGetLivePlayerView.class.getSimpleName(), null);
        // With no registered player implementation the screen keeps only its text lines, and the
        // lifecycle hooks below do nothing.
        if (players == null) {
            return;
        }
        player = players.getJHFullScreenPlayerView(this);
        FactoryParamDto param = new FactoryParamDto();
        param.setKeys(keys(d));
        player.setData(param, LiveEnum.LiveType.ALI, false, false, d.getStoreId(), "", d.getStoreName(), title, true);
        // The cast needs the player to be a View. Its height is 220 dp turned into pixels, for
        // example 220 * 3.0 = 660 px at density 3.0.
        root.addView((View) player, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (220 * getResources().getDisplayMetrics().density)));
    }

    /** The camera's live keys, named as the video list reads them. */
    private static List<ResLiveKeysDto> keys(ResultGetCameraDatas.Data d) {
        // Eight fixed key names, each paired with one camera field in this order. A null field is
        // passed on as a null key value.
        String[][] pairs = {{"jh_mac", d.getJHmac()}, {"jh_no", d.getChannelNo()}, {"jh_authkey", d.getAuthKey()},
                {"jh_applyName", d.getApplyName()}, {"jh_domain", d.getLiveDomain()}, {"p2p_account", d.getDeviceName()},
                {"p2p_passowrd", d.getDevicePwd()}, {"p2p_uId", d.getUID()}};
        List<ResLiveKeysDto> keys = new ArrayList<ResLiveKeysDto>();
        for (String[] pair : pairs) {
            ResLiveKeysDto key = new ResLiveKeysDto();
            key.setKeyName(pair[0]);
            key.setKeyValue(pair[1]);
            keys.add(key);
        }
        return keys;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.stopLiveForHomeKeyOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.stopLiveForHomeKey();
        }
    }
}
