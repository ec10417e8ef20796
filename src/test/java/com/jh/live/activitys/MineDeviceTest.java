/*
 * Drives the my-cameras screens under Robolectric against the WebStub server, which is started
 * once for the class. It covers a signed-in user's camera list and its row actions, and the
 * settings screen's links to recordings and network details. It also covers the recording playback
 * screen. List tests call signIn first, because the list request and the pay-page URL take their
 * user, session and account from that login; they then open the list through openList. Playback
 * tests go through openPlayback, then steer the player with the calendar, the ruler drag helper
 * and the clock dialog, and read results from the time label and the embedded player.
 */
package com.jh.live.activitys;

import static com.solberia.APP123.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.live.views.CustomCalendar;
import com.jh.live.views.LivePlayerViewNew_Netease;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;
import com.solberia.APP123.TestSupport;
import com.solberia.stub.WebStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** My cameras: the list, its row actions, and a camera's recording playback and network details. */
@RunWith(RobolectricTestRunner.class)
public class MineDeviceTest {

    /**
     * Camera MAC handed to the playback screen, and expected back in the extras of the settings
     * screen's recordings and network-details intents.
     */
    static final String MAC = "C0:FF:EE:00:00:01";
    /**
     * Application context used for the login call and for reaching the connectivity service.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before all tests of the class, so every test shares one running WebStub server.
     */
    @BeforeClass
    public static void server() {
        WebStub.start();
    }

    /**
     * Feeds the login service a successful login reply built by hand. The user id varies per test,
     * while session sess and account acc are fixed, and all three reappear in the pay-page URL
     * checked in rowOpensLiveScreenSettingsAndPayPage.
     */
    private void signIn(String user) {
        ILoginService.getIntance().sendLogin(app, "{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + user
                + "\",\"SessionID\":\"sess\",\"Account\":\"acc\"}}", false);
    }

    /**
     * MineDeviceActivity.startActivity takes no caller, so its launch is read from the
     * application's shadow. The flag check matters because an activity started from a non-activity
     * context needs FLAG_ACTIVITY_NEW_TASK; setup() then runs the captured intent through create,
     * start and resume.
     */
    private MineDeviceActivity openList() {
        MineDeviceActivity.startActivity();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(MineDeviceActivity.class, i).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mainMenuOpensMyCamerasWhichListsTheUsersCameras() {
        signIn("u5");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu entry is found by its visible label, and the launch is read from the
        // application's shadow rather than from the main activity.
        findText(main.getWindow().getDecorView(), "我的设备").performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineDeviceActivity.class.getName(), i.getComponent().getClassName());
        MineDeviceActivity a = Robolectric.buildActivity(MineDeviceActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.mine_device_list);
        // The list fills asynchronously from the server, so the test polls until the adapter holds
        // the two cameras expected for u5 before building rows.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates fresh rows, so rows can be checked without
        // laying out the ListView.
        View online = list.getAdapter().getView(0, null, list), offline = list.getAdapter().getView(1, null, list);
        assertEquals("大堂  老街面馆", text(online, R.id.item_store_name));
        assertEquals("在线", text(online, R.id.item_device_state));
        // "#29CF42" parses to the opaque ARGB int 0xFF29CF42, which is what getCurrentTextColor
        // returns for the online state.
        assertEquals(Color.parseColor("#29CF42"), ((TextView) online.findViewById(R.id.item_device_state)).getCurrentTextColor());
        assertEquals("2026-01-01-2099-12-31", text(online, R.id.item_device_term_time));
        assertEquals(View.VISIBLE, online.findViewById(R.id.item_set_up).getVisibility());
        // The second camera's row shows SN0006 in the name field, a different text in the term
        // field, and no settings entry.
        assertEquals("SN0006", text(offline, R.id.item_store_name));
        assertTrue(text(offline, R.id.item_device_state).startsWith("离线"));
        assertEquals("请先缴费", text(offline, R.id.item_device_term_time));
        assertEquals(View.GONE, offline.findViewById(R.id.item_set_up).getVisibility());
    }

    @Test
    public void rowOpensLiveScreenSettingsAndPayPage() {
        signIn("u5");
        MineDeviceActivity a = openList();
        ListView list = a.findViewById(R.id.mine_device_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        // performItemClick goes through the list's item click listener. The live screen is started
        // for result, so it is read with getNextStartedActivityForResult and checked for request
        // code 592.
        list.performItemClick(row, 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult live = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MineLiveActicity.class.getName(), live.intent.getComponent().getClassName());
        assertEquals(592, live.requestCode);
        // a camera whose live keys are incomplete is not opened
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("网络异常，请稍后再试！", ShadowToast.getTextOfLatestToast());

        // The settings entry starts a plain activity from the list screen, and that intent is then
        // used to build the settings screen itself.
        row.findViewById(R.id.item_set_up).performClick();
        Intent setUp = shadowOf(a).getNextStartedActivity();
        assertEquals(MineSetUpActivity.class.getName(), setUp.getComponent().getClassName());
        // the settings screen leads to the camera's recordings
        Activity s = Robolectric.buildActivity(MineSetUpActivity.class, setUp).setup().get();
        // The recordings intent carries the same MAC and camera number 2 that the settings screen
        // received, under camera_mac and camera_no.
        findText(s.getWindow().getDecorView(), "录像回放").performClick();
        Intent play = shadowOf(s).getNextStartedActivity();
        assertEquals(MAC, play.getStringExtra("camera_mac"));
        assertEquals("2", play.getStringExtra("camera_no"));
        // and to its network details
        findText(s.getWindow().getDecorView(), "网络详情").performClick();
        Intent network = shadowOf(s).getNextStartedActivity();
        // The network-details screen is named by a class string and gets the same two values under
        // the shorter keys mac and no.
        assertEquals("com.jh.activity.NetWorkDetailsActivity", network.getComponent().getClassName());
        assertEquals(MAC, network.getStringExtra("mac"));
        assertEquals("2", network.getStringExtra("no"));

        // The row's term field opens the web view. Its URL is checked in pieces, because the test
        // fixes only the userId, sessionId and account values set by signIn and the parts around
        // them.
        row.findViewById(R.id.item_device_trem).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("com.jh.jhwebview.activity.JHWebViewActivity", web.getComponent().getClassName());
        String url = ((JHWebViewData) web.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl();
        assertTrue(url, url.contains("Businessenterhtml/PayUrls.html?userId=u5&"));
        assertTrue(url, url.contains("&sessionId=sess&") && url.endsWith("&isLogin=1&account=acc"));
    }

    @Test
    public void emptyListAndNoNetworkShowTheStatePageWhoseRetryReloads() {
        // u9 is expected to have no cameras, so the state view's no-data message appears and the
        // list stays hidden.
        signIn("u9");
        MineDeviceActivity a = openList();
        ListView list = a.findViewById(R.id.mine_device_list);
        View state = a.findViewById(R.id.sv_state);
        TestSupport.waitFor(() -> findText(state, "暂无数据") != null && findText(state, "暂无数据").isShown());
        assertEquals(View.GONE, list.getVisibility());

        // The current network is saved so it can be put back later. Setting the active NetworkInfo
        // to null makes the second list screen see no network and show the no-network message
        // instead of loading.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Switching to u5 means that once the network is back, the reload yields the two-camera
        // list.
        signIn("u5");
        MineDeviceActivity b = openList();
        ListView list2 = b.findViewById(R.id.mine_device_list);
        View state2 = b.findViewById(R.id.sv_state);
        TestSupport.waitFor(() -> findText(state2, "网络不给力，请检查网络") != null);
        // The network is restored before the retry click, so that the reload can reach the server.
        shadowOf(cm).setActiveNetworkInfo(net);
        findText(state2, "重新加载").performClick();
        TestSupport.waitFor(() -> list2.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list2.getVisibility());
        // After a successful reload the list is shown and the retry label is no longer visible.
        assertFalse(findText(state2, "重新加载").isShown());
    }

    /**
     * The playback screen's startActivity needs a launching activity, so a bare Activity is built
     * to capture the intent carrying the MAC, camera number 2 and s1.
     */
    private MinePlayBackActivity openPlayback() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MinePlayBackActivity.startActivity(caller, MAC, "2", "s1");
        MinePlayBackActivity a = Robolectric.buildActivity(MinePlayBackActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // today's first recording is put under the ruler's mark
        TestSupport.waitFor(() -> "08:30:00".equals(label(a)));
        return a;
    }

    private static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.mine_playback_time)).getText().toString();
    }

    /**
     * The player is taken as the first child of the mine_playback_live container; the cast fails
     * if something else comes first.
     */
    private static LivePlayerViewNew_Netease player(Activity a) {
        return (LivePlayerViewNew_Netease) ((ViewGroup) a.findViewById(R.id.mine_playback_live)).getChildAt(0);
    }

    /** The calendar's cell of the day, after showing its month. */
    private static View day(Activity a, Calendar c) {
        CustomCalendar cal = a.findViewById(R.id.mine_custom_calendar);
        // setRenwu takes a 1-based month while Calendar.MONTH is 0-based, hence the +1; for March,
        // MONTH is 2 and the calendar gets 3. The cell is then found by its day-of-month text, so
        // the 5th is looked up as "5".
        cal.setRenwu(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        return findText(cal, String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
    }

    private static int colour(View v) {
        // Marked days have a ColorDrawable background. Any other background, or none, yields 0,
        // which the tests read as unmarked.
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
    }

    @Test
    public void playbackMarksRecordedDaysAndPlaysPausesTodaysFile() {
        MinePlayBackActivity a = openPlayback();
        assertEquals("回放", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        Calendar c = Calendar.getInstance();
        // Today's cell is polled because the marks arrive with the recordings. Yesterday is then
        // expected unmarked and the day before marked, matching the days the tests expect to hold
        // recordings.
        TestSupport.waitFor(() -> colour(day(a, c)) != 0);
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(0, colour(day(a, c)));
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(colour(day(a, c)) != 0);

        // The playback_pause view is the one that starts play here, and playback_play is the one
        // that stops it.
        a.findViewById(R.id.playback_pause).performClick();
        LivePlayerViewNew_Netease p = player(a);
        assertTrue(p.isPlaying());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The URL is expected to end with the MAC, camera number 2, today's date as yyyy-MM-dd,
        // and the file's start time after a T.
        assertTrue(p.getUrl(), p.getUrl().endsWith(MAC + "/2/" + today + "T08:30:00"));
        // Only the prefix 08:30:0 is checked, which leaves room for the label to move on a few
        // seconds while playing.
        TestSupport.waitFor(() -> label(a).startsWith("08:30:0"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.playback_play).getVisibility());
        a.findViewById(R.id.playback_play).performClick();
        assertFalse(p.isPlaying());
        a.findViewById(R.id.playback_pause).performClick();
        assertTrue(p.isPlaying());
    }

    /**
     * Sends only a down at x 500 and an up at x 500 - dx, with no move events in between, so the
     * bar must act on the whole offset at the up. A positive dx moves the finger left and the
     * ruler later in time; with minutePx at 2 dp per minute, dx = 120 * minutePx advances the
     * label by 120 minutes.
     */
    private static void drag(View bar, float dx) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500 - dx, 10, 0));
    }

    @Test
    public void pickedDayTimeAndRulerSeekIntoTheRecordingThatHoldsThem() {
        MinePlayBackActivity a = openPlayback();
        View area = a.findViewById(R.id.mine_playback_area);
        // Opening the calendar hides the playback area. finish() is then called as back would call
        // it, and the screen is expected to close the calendar instead of finishing.
        a.findViewById(R.id.mine_playback_calendar).performClick();
        assertEquals(View.GONE, area.getVisibility());
        a.finish(); // what back does
        assertEquals(View.VISIBLE, area.getVisibility());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.mine_playback_calendar).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -2);
        // Picking a day starts that day's first recording. The test expects two days back to hold
        // one starting at midnight, shown with the date label in yyyy年MM月dd日 form.
        day(a, c).performClick();
        assertEquals(View.VISIBLE, area.getVisibility());
        String picked = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        TestSupport.waitFor(() -> player(a).isPlaying());
        assertTrue(player(a).getUrl().endsWith(picked + "T00:00:00"));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime()),
                ((TextView) a.findViewById(R.id.mine_playback_data)).getText().toString());

        // The ruler's scale of 2 dp per minute, converted to pixels. At density 1 it is 2 px, so a
        // 240 px drag moves 120 minutes.
        float minutePx = 2 * a.getResources().getDisplayMetrics().density;
        View bar = a.findViewById(R.id.playback_scaler_bar);
        // The picked day starts at 00:00:00, so 120 minutes leads to 02:00:00. The player position
        // is 2 * 3600 * 1000 = 7,200,000 ms, checked within 1000 ms.
        drag(bar, 120 * minutePx);
        assertEquals("02:00:00", label(a));
        assertEquals(2 * 3600 * 1000, player(a).getPosition(), 1000);
        // A further 280 minutes reaches 400 minutes, or 06:40:00. The test expects that time to
        // lie outside any recording, so play stops and the start control is disabled.
        drag(bar, 280 * minutePx);
        assertEquals("06:40:00", label(a));
        assertFalse(player(a).isPlaying());
        assertFalse(a.findViewById(R.id.playback_pause).isEnabled());

        a.findViewById(R.id.mine_playback_clock).performClick();
        // The next two lines reach the clock dialog's pickers through its layout. The confirm
        // button's grandparent holds, as its first child, the group whose children 0 and 1 are the
        // hour and minute pickers, which are set to 3 and 15.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) ((ViewGroup) ((ViewGroup) findText(dialog, "确定").getParent().getParent()).getChildAt(0)).getChildAt(0)).setValue(3);
        ((NumberPicker) ((ViewGroup) ((ViewGroup) findText(dialog, "确定").getParent().getParent()).getChildAt(0)).getChildAt(1)).setValue(15);
        findText(dialog, "确定").performClick();
        // 03:15 is 3 * 60 + 15 = 195 minutes, so the seek lands 195 * 60 * 1000 = 11,700,000 ms
        // into the midnight file, and play resumes.
        assertEquals("03:15:00", label(a));
        assertTrue(player(a).isPlaying());
        assertEquals(195 * 60 * 1000, player(a).getPosition(), 1000);

        // a day without recordings has nothing to play
        a.findViewById(R.id.mine_playback_calendar).performClick();
        // Stepping from two days back to yesterday picks a day the test expects to have no
        // recordings. The start control is disabled once that empty list arrives.
        c.add(Calendar.DAY_OF_MONTH, 1);
        day(a, c).performClick();
        TestSupport.waitFor(() -> !a.findViewById(R.id.playback_pause).isEnabled());
        assertFalse(player(a).isPlaying());
    }

    @Test
    public void rulerSeeksByTimeWhateverTheFileOrderAndNotIntoADayLeftBehind() {
        MinePlayBackActivity a = openPlayback(); // the stand-in lists today's 14:00 file before the 08:30 one
        float minutePx = 2 * a.getResources().getDisplayMetrics().density;
        View bar = a.findViewById(R.id.playback_scaler_bar);
        // The ruler starts at 08:30, which is 510 minutes after midnight. Dragging 14 * 60 + 10 -
        // 510 = 340 minutes lands on 14:10, inside the file starting at 14:00, 10 minutes or
        // 600,000 ms in.
        drag(bar, (14 * 60 + 10 - 510) * minutePx);
        assertEquals("14:10:00", label(a));
        assertTrue(player(a).getUrl().endsWith("T14:00:00"));
        assertEquals(10 * 60 * 1000, player(a).getPosition(), 1000);

        // then a day without files: 09:00 lay in one of today's files, but nothing is left to seek into
        a.findViewById(R.id.mine_playback_calendar).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        // The wait for the disabled control ensures yesterday's empty list has replaced today's
        // before the drag.
        day(a, c).performClick();
        TestSupport.waitFor(() -> !a.findViewById(R.id.playback_pause).isEnabled());
        // The ruler is expected to restart at 00:00:00 on the picked day, so 9 * 60 = 540 minutes
        // reads 09:00:00.
        drag(bar, 9 * 60 * minutePx);
        assertEquals("09:00:00", label(a));
        assertFalse(player(a).isPlaying());
    }

    @Test
    public void aPausedRecordingStaysPausedWhenTheScreenIsLeft() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MinePlayBackActivity.startActivity(caller, MAC, "2", "s1");
        // The controller is kept so the test can drive the activity's own pause and resume.
        ActivityController<MinePlayBackActivity> c = Robolectric.buildActivity(MinePlayBackActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        MinePlayBackActivity a = c.get();
        TestSupport.waitFor(() -> "08:30:00".equals(label(a)));
        // Starts and then stops play through the two controls, so the recording is paused by the
        // user before the lifecycle pause.
        a.findViewById(R.id.playback_pause).performClick();
        a.findViewById(R.id.playback_play).performClick();
        c.pause();
        assertFalse(player(a).isPlaying());
        // After resume the test starts play explicitly through the start control, and expects it
        // to play again.
        c.resume();
        a.findViewById(R.id.playback_pause).performClick();
        assertTrue(player(a).isPlaying());
    }
}
