/*
 * Drives two camera screens under Robolectric: a live-stream screen started from a camera DTO, and
 * a P2P cloud-camera screen whose controls are checked through the GuardianControler singleton.
 * Each test starts a screen through its static starter from a plain caller activity, takes the
 * started intent from the caller's shadow and builds the screen from it. Playback and connection
 * results arrive as posted work, so the main looper is idled or advanced by hand. The cloud screen
 * also connects on another thread, so its helper polls until the progress view hides.
 */
package com.jh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.dto.CameraDto;
import com.jh.live.views.FullScreenLivePlayerView;
import com.pelmedor.commonlib.R;
import com.pelmedor.guardian.controler.GuardianControler;
import com.solberia.APP123.TestSupport;
import com.thecamhi.bean.CloudFormBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    /**
     * One caller per test instance; started() reads the intents it launched, so each call takes
     * the next one in order.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent started() {
        return shadowOf(caller).getNextStartedActivity();
    }

    /**
     * Only the auth key varies between tests; a null key leaves the stream keys incomplete.
     */
    private static CameraDto camera(String authKey) {
        CameraDto dto = new CameraDto();
        dto.setJHmac("00:1A:2B:3C:4D:5E");
        dto.setAuthKey(authKey);
        dto.setLiveDomain("live.local");
        dto.setApplyName("cam");
        return dto;
    }

    @Test
    public void liveViewPlaysStopsOnHomeAndGoesBackToTheCameraList() {
        LiveViewSHZNEActivity.startActivity(caller, camera("k1"), 0);
        ActivityController<LiveViewSHZNEActivity> c = Robolectric.buildActivity(LiveViewSHZNEActivity.class, started()).setup();
        LinearLayout root = c.get().findViewById(R.id.shz_live_root);
        // The player must be the root layout's first child, or this cast fails.
        FullScreenLivePlayerView player = (FullScreenLivePlayerView) root.getChildAt(0);
        // Playback starts from posted work, so the looper is idled before isPlaying is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals("00:1A:2B:3C:4D:5E", player.getLiveKey("jh_mac"));
        assertEquals("k1", player.getLiveKey("jh_authkey"));

        // The screen takes a close-system-dialogs broadcast with reason "homekey" as the Home key
        // and stops playback; the pause and resume that follow start it again.
        c.get().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        c.pause().resume();
        assertTrue(player.isPlaying());

        // With 0 as the third starter argument, back opens the device list and finishes the
        // screen.
        c.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("com.jh.live.activitys.MineDeviceActivity", shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void liveViewWithIncompleteKeysDoesNotPlayAndPlayerBackOnlyFinishes() {
        // With starter argument 1 and a null auth key, playback must not begin, and the player's
        // back button finishes without starting another screen.
        LiveViewSHZNEActivity.startActivity(caller, camera(null), 1);
        ActivityController<LiveViewSHZNEActivity> c = Robolectric.buildActivity(LiveViewSHZNEActivity.class, started()).setup();
        FullScreenLivePlayerView player = (FullScreenLivePlayerView) ((LinearLayout) c.get().findViewById(R.id.shz_live_root)).getChildAt(0);
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        player.getBackButton().performClick();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertTrue(c.get().isFinishing());
    }

    /**
     * Starts the cloud screen with fixed credentials, the given uid and feature flags, and returns
     * once the progress view is GONE; each poll moves the main clock 100 ms, so the 2 s hide delay
     * can pass while the connection thread runs.
     */
    private ActivityController<PlayCloudFormActivity> cloud(String uid, CloudFormBean bean) {
        PlayCloudFormActivity.startActivity(caller, "admin", "pw", uid, bean);
        ActivityController<PlayCloudFormActivity> c = Robolectric.buildActivity(PlayCloudFormActivity.class, started()).setup();
        final View progress = c.get().findViewById(R.id.ll_load_progress);
        // the connection runs on its own thread; success hides the progress 2 s later
        TestSupport.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return progress.getVisibility() == View.GONE;
        });
        return c;
    }

    /**
     * Sends one touch event with zero times at view-local coordinates; the stick checks only need
     * where ACTION_UP lands relative to the view's centre.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void p2pCameraConnectsAndTakesTheControls() {
        // All three feature flags are on, so every control is expected to act.
        ActivityController<PlayCloudFormActivity> c = cloud("UID-000001", new CloudFormBean(true, true, true));
        Activity a = c.get();
        GuardianControler g = GuardianControler.getInstance();
        assertEquals(View.GONE, a.findViewById(R.id.default_img).getVisibility());
        assertTrue(g.isPlaying());

        a.findViewById(R.id.iv_play_cloud).performClick();
        assertFalse(g.isPlaying());
        a.findViewById(R.id.iv_play_cloud).performClick();
        assertTrue(g.isPlaying());
        a.findViewById(R.id.iv_volumn).performClick();
        assertTrue(g.isVolumeOpen());
        a.findViewById(R.id.iv_zoomin).performClick();
        // Zoom-in records the command "zoomwide" in the controller.
        assertEquals("zoomwide", g.getLastCommand());
        View stick = a.findViewById(R.id.imageview);
        // 100 px right of centre with no vertical offset gives "right".
        touch(stick, MotionEvent.ACTION_UP, stick.getWidth() / 2f + 100, stick.getHeight() / 2f);
        assertEquals("right", g.getLastCommand());
        // a slight move sends nothing; a move at exactly 45 degrees counts as up
        touch(stick, MotionEvent.ACTION_UP, stick.getWidth() / 2f + 10, stick.getHeight() / 2f);
        // A 10 px offset is below the move threshold, so the last command stays "right".
        assertEquals("right", g.getLastCommand());
        // dx = 100 and dy = -100, and screen y grows downward, so this exact 45-degree tie
        // resolves to "up".
        touch(stick, MotionEvent.ACTION_UP, stick.getWidth() / 2f + 100, stick.getHeight() / 2f - 100);
        assertEquals("up", g.getLastCommand());
        View speak = a.findViewById(R.id.ll_longpress_speak);
        touch(speak, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(g.isTalking());
        touch(speak, MotionEvent.ACTION_UP, 1, 1);
        assertFalse(g.isTalking());
        // a press the system cancels ends the talk too
        touch(speak, MotionEvent.ACTION_DOWN, 1, 1);
        touch(speak, MotionEvent.ACTION_CANCEL, 1, 1);
        assertFalse(g.isTalking());
        // After the cancelled press, the speak icon is back to its not-pressed drawable.
        assertEquals(R.drawable.ic_cloud_unlongpress_volumn, shadowOf(((ImageView) a.findViewById(R.id.iv_longpress_speak)).getDrawable()).getCreatedFromResId());

        // The screen button switches to landscape and shows the full-screen function bar; the
        // first back only returns to portrait, and the second finishes the screen and stops
        // playback.
        a.findViewById(R.id.iv_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_scrren_function).getVisibility());
        a.findViewById(R.id.iv_back).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        assertFalse(g.isPlaying());
    }

    @Test
    public void p2pCameraWithoutFeaturesOrKeys() {
        // With all flags off, volume and zoom-out each show the same toast and change nothing; the
        // toast log is reset between them, so the second assertion must see a new toast.
        ActivityController<PlayCloudFormActivity> c = cloud("UID-000002", new CloudFormBean(false, false, false));
        c.get().findViewById(R.id.iv_volumn).performClick();
        assertEquals("该设备不支此功能", ShadowToast.getTextOfLatestToast());
        assertFalse(GuardianControler.getInstance().isVolumeOpen());
        ShadowToast.reset();
        c.get().findViewById(R.id.iv_zoomout).performClick();
        assertEquals("该设备不支此功能", ShadowToast.getTextOfLatestToast());

        // no uid: the camera cannot be reached and the preview stays, with the error image
        c = cloud(null, new CloudFormBean(true, true, true));
        // With no uid the connection fails: the preview image stays VISIBLE, and the volume button
        // cannot open sound and keeps its closed icon.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.default_img).getVisibility());
        c.get().findViewById(R.id.iv_volumn).performClick();
        assertFalse(GuardianControler.getInstance().isVolumeOpen());
        assertEquals(R.drawable.ic_cloud_close_volumn, shadowOf(((ImageView) c.get().findViewById(R.id.iv_volumn)).getDrawable()).getCreatedFromResId());
    }
}
