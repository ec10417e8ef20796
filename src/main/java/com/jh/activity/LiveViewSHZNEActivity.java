/*
 * Shows a full-screen live video preview for one camera whose connection values arrive as intent
 * extras. onCreate reads the extras, and setPlayView asks a component registry for a player
 * factory, builds a key list and parameter object, and adds the resulting player view to the root
 * layout. If no factory is registered, it shows a toast and closes. onResume and onPause register
 * and unregister a system-dialog receiver around resuming and stopping playback, and that receiver
 * also stops playback when the home key is pressed.
 */
package com.jh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jh.common.collect.BaseCollectActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.dto.CameraDto;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.interfaces.IGetLivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播公用activity
 */
public class LiveViewSHZNEActivity extends BaseCollectActivity{

    private String mac;
    private String authKey;
    private String domain;
    private String applyName;
    private LinearLayout shz_live_root;
    private ILivePlayerView playView;
    /**
     * Stays 1 when the extra is absent. Only the value 0 makes leaving this screen open the device
     * screen first.
     */
    private int fromMainActivity = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_shz_liveview);
        shz_live_root = (LinearLayout) findViewById(R.id.shz_live_root);

        // When this branch is skipped, playView stays null, and every later use of playView checks
        // for null first.
        if(getIntent() != null){
            mac = getIntent().getStringExtra("mac");
            authKey = getIntent().getStringExtra("authKey");
            domain = getIntent().getStringExtra("domain");
            applyName = getIntent().getStringExtra("applyName");
            fromMainActivity = getIntent().getIntExtra("fromMainActivity",1);

            setPlayView();
        }
        // Created here so that onResume can register it. onPause unregisters the same instance,
        // which keeps each resume/pause pair balanced.
        mHomeKeyReceiver = new HomeKeyReceiver();
    }

    private void setPlayView(){
        // Looks up the implementation by the interface's simple name. A null result means none is
        // registered, and the else branch below handles that case.
        IGetLivePlayerView getLivePlayerView = ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, IGetLivePlayerView.class.getSimpleName(), null);
        if (getLivePlayerView != null) {
            playView = getLivePlayerView.getJHFullScreenPlayerView(this);
            // The player reads its connection settings as name/value pairs. The jh_mac,
            // jh_authkey, jh_domain and jh_applyName values come from the intent and are null if
            // that extra was not sent. The other four keys get fixed values.
            List<ResLiveKeysDto> liveKeyLists = new ArrayList<>();
            ResLiveKeysDto jh_mac = new ResLiveKeysDto();
            jh_mac.setKeyName("jh_mac");
            jh_mac.setKeyValue(mac);
            liveKeyLists.add(jh_mac);

            ResLiveKeysDto jh_no = new ResLiveKeysDto();
            jh_no.setKeyName("jh_no");
            jh_no.setKeyValue("1");
            liveKeyLists.add(jh_no);

            ResLiveKeysDto jh_authkey = new ResLiveKeysDto();
            jh_authkey.setKeyName("jh_authkey");
            jh_authkey.setKeyValue(authKey);
            liveKeyLists.add(jh_authkey);

            ResLiveKeysDto jh_domain = new ResLiveKeysDto();
            jh_domain.setKeyName("jh_domain");
            jh_domain.setKeyValue(domain);
            liveKeyLists.add(jh_domain);

            ResLiveKeysDto jh_applyName = new ResLiveKeysDto();
            jh_applyName.setKeyName("jh_applyName");
            jh_applyName.setKeyValue(applyName);
            liveKeyLists.add(jh_applyName);

            ResLiveKeysDto p2p_uId = new ResLiveKeysDto();
            p2p_uId.setKeyName("p2p_uId");
            p2p_uId.setKeyValue("0000-000000-00000");
            liveKeyLists.add(p2p_uId);

            ResLiveKeysDto p2p_account = new ResLiveKeysDto();
            p2p_account.setKeyName("p2p_account");
            p2p_account.setKeyValue("admin");
            liveKeyLists.add(p2p_account);

            ResLiveKeysDto p2p_passowrd = new ResLiveKeysDto();
            p2p_passowrd.setKeyName("p2p_passowrd");
            p2p_passowrd.setKeyValue("admin");
            liveKeyLists.add(p2p_passowrd);

            FactoryParamDto factoryParamDto = new FactoryParamDto();
            factoryParamDto.setDefImgUrl("");
            // The player fills its parent in both directions. Both result callbacks are null, so
            // results reach this activity only through the callback set below.
            factoryParamDto.setWidthAndHeight(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            factoryParamDto.setiPlayQPResultCallBack(null);
            factoryParamDto.setiPlayResultCallBack(null);
            factoryParamDto.setKeys(liveKeyLists);
            factoryParamDto.setViedoQP(4);
            factoryParamDto.setLiveId("00000000-0000-0000-0000-000000000000");
            factoryParamDto.setLiveName("直播预览");
            factoryParamDto.setStoreId("");

            playView.setData(factoryParamDto, LiveEnum.LiveType.ALI, false, false, "",
                    "", "", "直播预览", true);

            // Only onKeyGoBack and goBackFromLivePlayer do anything here; the other callbacks are
            // left empty.
            playView.setILivePlayerViewCallback(new ILivePlayerViewNewCallback() {
                @Override
                public void playSuccess() {
                }

                @Override
                public boolean onKeyGoBack() {
                    boolean isConsumptionKey = false;
                    if(playView != null){
                        // Lets the player decide whether it consumes the back press. The result is
                        // false when there is no player.
                        isConsumptionKey = playView.onKeyGoBack();
                    }
                    return isConsumptionKey;
                }

                @Override
                public void onClickShare() {

                }

                @Override
                public void goBackFromLivePlayer() {
                    // Uses the same exit rule as onKeyUp, so both back paths behave the same way.
                    if(fromMainActivity == 0){
                        // The target is named only by a string. If no such activity is installed,
                        // startActivity throws ActivityNotFoundException before finish runs.
                        startActivity(new Intent().setClassName(LiveViewSHZNEActivity.this, "com.jh.live.activitys.MineDeviceActivity"));
                    }
                    finish();
                }

                @Override
                public void getNewLiveUrl() {

                }

                @Override
                public void changeFullScreen(boolean isFullScreen) {

                }

                @Override
                public void setPraiseNum(boolean isPraise) {

                }

                @Override
                public void gotoH5DetailActivity() {

                }

                @Override
                public void playFailed() {

                }
            });

            // The cast requires the factory's player to be a RelativeLayout; any other type throws
            // ClassCastException here.
            shz_live_root.addView((RelativeLayout) playView);
        } else {
            Toast.makeText(this,"暂不支持此功能",Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * cameraDto must be non-null because its getters are called directly. Pass 0 as
     * fromMainActivity to return to the device screen on exit, or any other value to just close.
     */
    public static void startActivity(Context context, CameraDto cameraDto ,int fromMainActivity){
        Intent intent = new Intent(context,LiveViewSHZNEActivity.class);
        intent.putExtra("mac",cameraDto.getJHmac());
        intent.putExtra("authKey",cameraDto.getAuthKey());
        intent.putExtra("domain",cameraDto.getLiveDomain());
        intent.putExtra("applyName",cameraDto.getApplyName());
        intent.putExtra("fromMainActivity",fromMainActivity);
        context.startActivity(intent);
    }

    protected void onResume() {
        super.onResume();
        if(playView != null){
            // Runs on every resume, including the first one, so playback comes back after the stop
            // done in onPause or by the home-key receiver.
            playView.stopLiveForHomeKeyOnResume();
        }
        // Registered on each resume and unregistered on each pause, so the receiver is only active
        // while this screen is in the foreground.
        registerReceiver(mHomeKeyReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(playView != null){
            // Playback is stopped whenever the screen leaves the foreground, not only when the
            // home key is pressed.
            playView.stopLiveForHomeKey();
        }
        unregisterReceiver(mHomeKeyReceiver);
    }

    private HomeKeyReceiver mHomeKeyReceiver;

    private class HomeKeyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "reason" extra is compared with TextUtils.equals, so a missing reason gives
            // false and playback continues.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    if (playView != null) {
                        playView.stopLiveForHomeKey();
                    }
                }
            }
        }

    }

    /**
     * Back is handled on key release and consumed by returning true. Every other key returns false
     * without passing through to the superclass.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if(fromMainActivity == 0){
                    startActivity(new Intent().setClassName(this, "com.jh.live.activitys.MineDeviceActivity"));
                }
                finish();
                return true;
        }
        return false;
    }
}
