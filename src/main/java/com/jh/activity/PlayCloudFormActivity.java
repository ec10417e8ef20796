/*
 * Shows a live camera stream inside a JhGuardianView and offers play/stop, audio, zoom, pan-tilt,
 * push-to-talk and a landscape mode. initView reads the launch extras (account, pwd, uid,
 * CloudFormBean). onCreate then shows a spinner and hands the keys to the view on a background
 * thread. The view's connection callbacks post codes to a main-thread Handler, which hides the
 * spinner and either reveals the video or shows an error image. The audio, zoom, pan-tilt and talk
 * controls check CloudFormBean flags before calling GuardianControler, and otherwise show a toast.
 * isScreen and isOpenVolume are shared by the click handler, orientation switch and touch listener
 * to choose which icons to update.
 */
package com.jh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.app.util.BaseToastV;
import com.jh.fragment.JHFragmentActivity;
import com.jh.view.CustomImgeView;
import com.pelmedor.commonlib.R;
import com.pelmedor.guardian.controler.GuardianControler;
import com.pelmedor.guardian.view.JhGuardianView;
import com.thecamhi.bean.CloudFormBean;

import java.io.File;

/**
 * 播放直播页面
 */
public class PlayCloudFormActivity extends JHFragmentActivity implements View.OnClickListener ,
        JhGuardianView.OnCameraStateListener {

    //直播要用的sdk的账号和密码
    private String account ;
    private String pwd ;
    /**
     * Device id used by setLiveKeys and by the play, zoom, pan-tilt and talk calls to
     * GuardianControler.
     */
    private String uid;
    private FrameLayout flPlayVideoLayout ;
    private JhGuardianView mJhGuardianView ;
    private ImageView ivPlay,ivVolumn , ivScreen , ivZoomout , ivZoomin , ivBack ,
    ivLongPressSpeak ;
    private TextView tvLongPressSpeak ;
    private FrameLayout flDentity ;
    private LinearLayout llCamera , llVideo , llPlayback , llControlPanel1 , llControlPanel2 ;
    private FrameLayout flBottomControlPanel ;
    //设备支持的功能
    private CloudFormBean mCloudFormBean ;
    private LinearLayout llLongPressSpeak ;
    //不支持功能时的提示文本
    private String msg = "该设备不支此功能" ;
    private CustomImgeView customImgeView ;
    //展示圆形进度条和预览图像等
    private LinearLayout llProgress ;
    private SimpleDraweeView placeView ;
    private ImageView ivScreenVolume , ivScrrenLongpressVolume ;
    //横屏的几个控件
    private LinearLayout llScreenFunctionLayout ;
    /**
     * isScreen is true while in landscape; isOpenVolume flips only when the controller reports
     * that opening or closing audio succeeded.
     */
    private boolean isScreen = false , isOpenVolume = false ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_cloud);
        initView();

        // Queued before the listener is attached and before the keys thread starts, so the spinner
        // message is handled ahead of any message a connection callback later posts.
        handler.sendEmptyMessage(1);
        mJhGuardianView.setOnCameraStateListener(this);
        // setLiveKeys runs off the main thread; its outcome returns through the listener
        // callbacks, which post to the handler instead of touching views. Note the argument order
        // uid, pwd, account.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mJhGuardianView.setLiveKeys(uid,pwd,account);
            }
        }).start();

    }

    /**
     * Message codes: 1 shows the spinner; 2 hides the spinner and the placeholder so the video
     * shows; 3 hides the spinner but keeps the placeholder, switching it to the error image. Any
     * other code is ignored. It is built during construction, so it uses the creating thread's
     * looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                llProgress.setVisibility(View.VISIBLE);
            }else if (msg.what == 2){
                llProgress.setVisibility(View.GONE);
                placeView.setVisibility(View.GONE);
            }else if (msg.what == 3){
                llProgress.setVisibility(View.GONE);
                placeView.getHierarchy().setPlaceholderImage(R.drawable.live_store_error);
            }
        }
    };

    /**
     * Must run before any click or touch, since those handlers read uid and mCloudFormBean filled
     * here; the extra keys must match those written by startActivity.
     */
    private void initView() {
        account = getIntent().getStringExtra("account");
        pwd = getIntent().getStringExtra("pwd");
        uid = getIntent().getStringExtra("uid");
        mCloudFormBean = (CloudFormBean) getIntent().getSerializableExtra("cloudFormBean");
        flPlayVideoLayout = (FrameLayout) findViewById(R.id.fl_play_video);
        mJhGuardianView = (JhGuardianView) findViewById(R.id.my_guardian_view);
        ivPlay = (ImageView) findViewById(R.id.iv_play_cloud);
        ivVolumn = (ImageView) findViewById(R.id.iv_volumn);
        ivScreen = (ImageView) findViewById(R.id.iv_screen);
        ivZoomout = (ImageView) findViewById(R.id.iv_zoomout);
        ivZoomin = (ImageView) findViewById(R.id.iv_zoomin);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivLongPressSpeak = (ImageView) findViewById(R.id.iv_longpress_speak);
        tvLongPressSpeak = (TextView) findViewById(R.id.tv_longpress_speak);
        llLongPressSpeak = (LinearLayout) findViewById(R.id.ll_longpress_speak);
        flDentity = (FrameLayout) findViewById(R.id.fl_dentity);
        llCamera = (LinearLayout) findViewById(R.id.ll_camera);
        llPlayback = (LinearLayout) findViewById(R.id.ll_playback);
        llVideo = (LinearLayout) findViewById(R.id.ll_video);
        llControlPanel1 = (LinearLayout) findViewById(R.id.ll_control_panel_1);
        llControlPanel2 = (LinearLayout) findViewById(R.id.ll_control_panel_2);
        flBottomControlPanel = (FrameLayout) findViewById(R.id.fl_bootom_control_panel);
        customImgeView = (CustomImgeView) findViewById(R.id.imageview);
        llProgress = (LinearLayout) findViewById(R.id.ll_load_progress);
        placeView = (SimpleDraweeView) findViewById(R.id.default_img);

        ivScreenVolume = (ImageView)findViewById(R.id.iv_screen_video);
        ivScrrenLongpressVolume = (ImageView)findViewById(R.id.iv_screen_longpress_volume);
        llScreenFunctionLayout = (LinearLayout)findViewById(R.id.ll_scrren_function);

        ivScreenVolume.setOnClickListener(this);
        ivScrrenLongpressVolume.setOnClickListener(this);

        ivPlay.setOnClickListener(this);
        ivVolumn.setOnClickListener(this);
        ivScreen.setOnClickListener(this);
        ivZoomout.setOnClickListener(this);
        ivZoomin.setOnClickListener(this);
        flDentity.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llPlayback.setOnClickListener(this);
        llVideo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // One listener type serves both the portrait and landscape talk buttons; it picks which
        // icons to change from isScreen.
        llLongPressSpeak.setOnTouchListener(new SpeakLongPressListener());
        ivScrrenLongpressVolume.setOnTouchListener(new SpeakLongPressListener());

        // Makes sure the folder exists under external storage; the mkdirs result is not checked.
        String defaultImg = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jhDirectBoss/";
        File dir = new File(defaultImg);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Drags on the wheel image are turned into pan-tilt commands by MyWheelViewMoveListener.
        customImgeView.setOnWheelViewMoveListener(new MyWheelViewMoveListener());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play_cloud) {
            // The tag must already be set before the first click, since toString is called on it.
            // A value of true means video is playing, so the click stops it; otherwise it starts
            // playback for uid.
            boolean tag = Boolean.valueOf(v.getTag().toString());
            if (tag) {
                GuardianControler.getInstance().closeOneVide();
                // changeTag flips the tag so the next click takes the opposite branch.
                changeTag(v, v.getTag(), R.drawable.ic_cloud_start_video);
            } else {
                GuardianControler.getInstance().playVideo(uid);
                changeTag(v, v.getTag(), R.drawable.ic_cloud_stop_video);
            }
        } else if (v.getId() == R.id.iv_volumn || v.getId() == R.id.iv_screen_video) {
            if (mCloudFormBean != null && mCloudFormBean.isAudioSupport()){
                // 控制声音开关
                if (isOpenVolume) {
                    // State and icon change only when the controller returns true, so a failed
                    // call leaves isOpenVolume matching the shown icon.
                    if (GuardianControler.getInstance().closeVolume()) {
                        isOpenVolume = !isOpenVolume;
                        if (isScreen) {
                            ivScreenVolume.setImageResource(R.drawable.ic_cloud_screen_close_video);
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.ic_cloud_close_volumn);
                        }
                    }

                } else {
                    if (GuardianControler.getInstance().openVolume()) {
                        isOpenVolume = !isOpenVolume;
                        if (isScreen) {
                            ivScreenVolume.setImageResource(R.drawable.ic_cloud_screen_start_video);
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.ic_cloud_start_volumn);
                        }
                    }
                }
            }else {
                sendTaost(msg);
            }

        }else if (v.getId() == R.id.iv_screen){
            changeScreenDirection();
        }else if (v.getId() == R.id.iv_zoomout){
            if (mCloudFormBean != null && mCloudFormBean.isP2PControl()){
                // The zoom-out button sends "zoomtele" and the zoom-in button sends "zoomwide",
                // each only when P2P control is supported.
                GuardianControler.getInstance().onPtzBase(uid,"zoomtele","视场小");
            }else {
                sendTaost(msg);
            }
        }else if (v.getId() == R.id.iv_zoomin){
            if (mCloudFormBean != null && mCloudFormBean.isP2PControl()){
                GuardianControler.getInstance().onPtzBase(uid,"zoomwide","视场大");
            }else {
                sendTaost(msg);
            }
        }else if (v.getId() == R.id.fl_dentity){
            // This control has no action beyond the unsupported toast.
            sendTaost(msg);
        }else if (v.getId() == R.id.ll_camera || v.getId() == R.id.ll_playback || v.getId() == R.id.ll_video){
            // 截图、回放、录像暂无操作
        }else if (v.getId() == R.id.iv_back){
            // In landscape, back first returns to portrait; only a portrait back closes the video
            // and leaves.
            if (isScreen){
                changeScreenDirection();
            }else {
                closeVideo();
                finish();
            }

        }
    }

    /**
     * Toggles orientation. isScreen is flipped only at the end, so each branch reads the old mode.
     * Landscape makes the video fill its parent, hides the portrait panels and shows the landscape
     * row. Portrait reverses this. Each branch sets that mode's volume icon from isOpenVolume,
     * because toggling in the other mode left it unchanged.
     */
    private void changeScreenDirection() {
        if (!isScreen){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            flPlayVideoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            llScreenFunctionLayout.setVisibility(View.VISIBLE);
            llControlPanel1.setVisibility(View.GONE);
            llControlPanel2.setVisibility(View.GONE);
            flBottomControlPanel.setVisibility(View.GONE);
            if (isOpenVolume){
                ivScreenVolume.setImageResource(R.drawable.ic_cloud_screen_start_video);
            }else {
                ivScreenVolume.setImageResource(R.drawable.ic_cloud_screen_close_video);
            }
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            flPlayVideoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int)(getResources().getDimension(R.dimen.play_cloud_height) + 0.5f)));
            llScreenFunctionLayout.setVisibility(View.GONE);
            llControlPanel1.setVisibility(View.VISIBLE);
            llControlPanel2.setVisibility(View.VISIBLE);
            flBottomControlPanel.setVisibility(View.VISIBLE);
            if (isOpenVolume){
                ivVolumn.setImageResource(R.drawable.ic_cloud_start_volumn);
            }else {
                ivVolumn.setImageResource(R.drawable.ic_cloud_close_volumn);
            }
        }
        isScreen = !isScreen;
    }

    /**
     * 退出的时候关闭播放
     */
    private void closeVideo(){
        // Reached from the back icon, onBackPressed and onDestroy, so a normal exit calls it
        // twice.
        mJhGuardianView.closeApVideo();
    }

    /**
     * Static launcher; the extra keys must match those read in initView, and the bean travels as a
     * Serializable extra.
     */
    public static void startActivity(Context context,String account ,  String pwd , String uid
    , CloudFormBean cloudFormBean){
        Intent intent = new Intent(context,PlayCloudFormActivity.class);
        intent.putExtra("account",account);
        intent.putExtra("pwd",pwd);
        intent.putExtra("uid",uid);
        intent.putExtra("cloudFormBean",cloudFormBean);
        context.startActivity(intent);
    }

    /**离线回调*/
    @Override
    public void onConOffLine() {
        //失败处理
        handler.sendEmptyMessage(3);
    }

    /**成功回调*/
    @Override
    public void onConSuccess() {
        //弹出图像，等待两秒，隐藏图片
        Message msg = new Message();
        msg.what = 2;
        // The delay keeps the placeholder image on screen for 2000 ms after a successful
        // connection before code 2 hides it.
        handler.sendMessageDelayed(msg,2000);
    }


    /**失败回调*/
    @Override
    public void onConFail() {
        // A failed connection is shown the same way as going offline: code 3 and the error image.
        handler.sendEmptyMessage(3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback whenever the activity is destroyed, including exits that skip the back
        // paths.
        closeVideo();
    }

    /**
     * 不支持的功能，发出吐司提示即可
    * */
    private void sendTaost(String msg){
        // Shown for every control whose capability flag is off or whose bean is missing.
        BaseToastV.getInstance(this).showToastShort(msg) ;
    }

    /**
     * Flips a Boolean tag on an ImageView and sets its image. The tag is written back as a
     * Boolean, so its later toString yields "true" or "false". The image cast needs v to be an
     * ImageView.
     */
    public void changeTag(View v, Object object, int nextBG) {
        if (v != null) {
            if (v instanceof ImageView) {
                v.setTag(!Boolean.valueOf(v.getTag().toString()));
            }
            ((ImageView) v).setImageResource(nextBG);
        }
    }


    @Override
    public void onBackPressed() {
        // Stops the video before finishing; onDestroy then calls closeVideo again.
        closeVideo();
        finish();
    }

    /**
     * Maps a wheel drag's angle and distance to one pan-tilt direction.
     */
    private class MyWheelViewMoveListener implements CustomImgeView.OnWheelViewMoveListener {

        @Override
        public void onValueChanged(int angle, int distance) {
            Log.e("ValueChanged", "angle:" + angle+"distance:"+distance);
            // Examples: angle 90 with distance 50 sends right; angle 180 with distance 50 falls
            // through to down; angle -45 counts as up; angle 30 with distance 40 sends nothing,
            // since distance must exceed 40.
            if (mCloudFormBean != null && mCloudFormBean.isP2PControl()){
                // Up covers angles from -45 to 45, right over 45 to 135, left -135 to under -45,
                // and down the rest, each only when distance is over 40; a shorter move sends
                // nothing.
                if(-45<=angle && angle<=45 && distance > 40){
                    GuardianControler.getInstance().onPtz(uid,"up","云台向上");
                }else if(45<angle && angle<=135 && distance > 40){
                    GuardianControler.getInstance().onPtz(uid,"right","云台向右");
                }else if(-45>angle && angle>=-135 && distance > 40){
                    GuardianControler.getInstance().onPtz(uid,"left","云台向左");
                }else if(distance > 40){
                    GuardianControler.getInstance().onPtz(uid,"down","云台向下");
                }
            }else {
                sendTaost(msg);
            }
        }
    }

    /**
     * Push-to-talk handler for the portrait button and the landscape volume button.
     */
    public class SpeakLongPressListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN keeps the gesture's later events coming so the release
            // can stop talking. Returning false when speech is unsupported ends the gesture, so
            // the toast appears once per press.
            boolean flag = true ;
            if (mCloudFormBean != null && mCloudFormBean.isSpeechSupport()) {
                // Press starts talking and release (or a gesture the system cancels) stops it, so
                // speech lasts only while the finger is down.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Starts talking for uid, then highlights the talk icon for the current
                    // orientation.
                    GuardianControler.getInstance().startTalkAgent(uid);
                    if (isScreen) {
                        ivScrrenLongpressVolume.setImageResource(R.drawable.ic_cloud_screen_start_volume);
                    } else {
                        ivLongPressSpeak.setImageResource(R.drawable.ic_cloud_longpress_volumn);
                        tvLongPressSpeak.setTextColor(getResources().getColor(R.color.play_cloud_longpress_color));
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Stops talking and restores the idle icon and text colour for the current
                    // orientation.
                    GuardianControler.getInstance().closeTalkAgent(uid);
                    if (isScreen) {
                        ivScrrenLongpressVolume.setImageResource(R.drawable.ic_cloud_screen_close_volume);
                    } else {
                        ivLongPressSpeak.setImageResource(R.drawable.ic_cloud_unlongpress_volumn);
                        tvLongPressSpeak.setTextColor(getResources().getColor(R.color.play_cloud_bottom_control_text));

                    }
                }

            }else{
                sendTaost(msg);
                flag = false;
            }
            return flag;
        }
    }
}
