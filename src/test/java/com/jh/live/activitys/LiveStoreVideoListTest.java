/*
 * Drives LiveStoreVideoListActivity against the web stub, opened through its static start method
 * with a store id and a flag. Store "s1" is expected to list two playing sources, or three with
 * flag 1 where the third is offline; "s2" lists none. rows waits for the adapter count and then
 * lays the list out at a chosen height. The tests cover the loading dialog, full screen, the more
 * button and the empty and no-network state page. They also cover when players play as network,
 * lifecycle and scrolling change.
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
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.live.livegroup.videoview.VerticalVideoView;
import com.jh.live.tasks.dtos.ResultGetCameraDatas;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The store video list: the store's sources, full screen, "more" and when players play. */
@RunWith(RobolectricTestRunner.class)
public class LiveStoreVideoListTest {

    @BeforeClass
    public static void server() {
        WebStub.start();
    }

    /**
     * Returns the controller, not the activity, so a test can pause and resume it.
     */
    private static ActivityController<LiveStoreVideoListActivity> open(String storeId, int flag) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Flag 1 is the case that adds the offline row and the more button; flag 0 hides more.
        LiveStoreVideoListActivity.startVideoListActivity(caller, "老街面馆", storeId, "", flag);
        return Robolectric.buildActivity(LiveStoreVideoListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    /** The rows, laid out in a list of the given height. */
    private static List<View> rows(Activity a, int count, int height) {
        RecyclerView rv = a.findViewById(R.id.rcy_video_list);
        // The list comes from the stub after setup, so this polls until the adapter exists with
        // exactly count items.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // The height decides which rows are laid out as children; 4000 is used where every row
        // must be present.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, height);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static VerticalVideoView video(View row) {
        // Expects the player as the first child of frame_video; the cast fails if another view
        // comes first.
        return (VerticalVideoView) ((FrameLayout) row.findViewById(R.id.frame_video)).getChildAt(0);
    }

    private static boolean allPlaying(List<View> rows, boolean playing) {
        // A row counts as playing when getIsPlaying is 1; one row in the other state makes the
        // result false, and an empty list gives true.
        for (View row : rows) if ((video(row).getIsPlaying() == 1) != playing) return false;
        return true;
    }

    @Test
    public void listPlaysTheStoresOnlineSourcesOnly() {
        LiveStoreVideoListActivity a = open("s1", 0).get();
        // A loading dialog shows while the list loads and must be dismissed once rows arrive.
        assertTrue(ShadowDialog.getLatestDialog() != null);
        assertTrue(findText(a.findViewById(R.id.titlebar_file), "老街面馆") != null);
        List<View> rows = rows(a, 2, 4000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("后厨一", ((android.widget.TextView) rows.get(0).findViewById(R.id.text_name)).getText().toString());
        for (View row : rows) {
            assertEquals(1, video(row).getIsPlaying());
            assertEquals(View.VISIBLE, row.findViewById(R.id.img_full_screen).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.btn_more).getVisibility());
        }
    }

    @Test
    public void fullScreenEnlargesOneRowAndLocksScrollingUntilBack() {
        LiveStoreVideoListActivity a = open("s1", 0).get();
        List<View> rows = rows(a, 2, 4000);
        RecyclerView rv = a.findViewById(R.id.rcy_video_list);
        // Landscape swaps the sides, so the enlarged row should take the screen height as its
        // width and the screen width as its height.
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        // The first round leaves full screen by the back key, which must be consumed and not
        // finish the activity; the second uses the row's return button. Both must restore
        // portrait, the title bar, the other row and scrolling.
        for (int round = 0; round < 2; round++) {
            rows.get(0).findViewById(R.id.img_full_screen).performClick();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
            assertEquals(View.GONE, a.findViewById(R.id.titlebar_file).getVisibility());
            assertEquals(h, rows.get(0).getLayoutParams().width);
            assertEquals(w, rows.get(0).getLayoutParams().height);
            assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.btn_return).getVisibility());
            assertEquals(View.GONE, rows.get(1).getVisibility());
            assertFalse(rv.getLayoutManager().canScrollVertically());
            if (round == 0) {
                assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            } else {
                rows.get(0).findViewById(R.id.btn_return).performClick();
            }
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
            assertEquals(View.VISIBLE, a.findViewById(R.id.titlebar_file).getVisibility());
            assertEquals(View.VISIBLE, rows.get(1).getVisibility());
            assertTrue(rv.getLayoutManager().canScrollVertically());
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void withRightsOfflineSourceShowsItsImageAndMoreOpensTheCamerasLiveScreen() {
        LiveStoreVideoListActivity a = open("s1", 1).get();
        List<View> rows = rows(a, 3, 4000);
        View offline = rows.get(2);
        assertEquals(View.GONE, offline.findViewById(R.id.img_full_screen).getVisibility());
        assertTrue(offline.findViewById(R.id.store_img) != null);
        // An offline source hides the full screen icon and does not play.
        assertEquals(0, video(offline).getIsPlaying());

        rows.get(0).findViewById(R.id.btn_more).performClick();
        // More should start the camera's live screen for result with request code 1, passing the
        // row's data as a serializable extra.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        ResultGetCameraDatas.Data d = (ResultGetCameraDatas.Data) next.intent.getSerializableExtra("data");
        assertEquals("cam1", d.getLiveTitle());
        assertEquals("s1", d.getStoreId());
        assertEquals("1", d.getOnlineStatus());
        Activity live = Robolectric.buildActivity(MineLiveActicity.class, next.intent).setup().get();
        assertTrue(findText(live.getWindow().getDecorView(), "cam1") != null);
    }

    @Test
    public void storeWithoutSourcesOrNetworkShowsTheStatePage() {
        LiveStoreVideoListActivity a = open("s2", 0).get();
        View state = a.findViewById(R.id.view_state);
        TestSupport.waitFor(() -> state.getVisibility() == View.VISIBLE);
        assertTrue(findText(state, "暂无数据") != null);
        assertEquals(View.GONE, a.findViewById(R.id.rcy_video_list).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Saves the active network so it can be put back for later opens.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network the state page should show the network message instead of rows.
        shadowOf(cm).setActiveNetworkInfo(null);
        LiveStoreVideoListActivity b = open("s1", 0).get();
        View state2 = b.findViewById(R.id.view_state);
        TestSupport.waitFor(() -> state2.getVisibility() == View.VISIBLE);
        assertTrue(findText(state2, "网络不给力，请检查网络") != null);
        shadowOf(cm).setActiveNetworkInfo(net);
    }

    /**
     * Sets a connected network of that type and broadcasts CONNECTIVITY_ACTION so registered
     * receivers see the change.
     */
    private static void network(Context c, int type) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
        c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void playersStopOnMobileDataAndPauseAndPlayAgainOnWifiResumeAndSettledScroll() {
        ActivityController<LiveStoreVideoListActivity> c = open("s1", 0);
        LiveStoreVideoListActivity a = c.get();
        List<View> rows = rows(a, 2, 500);
        assertTrue(allPlaying(rows, true));
        // Mobile data should stop every laid-out player, and wifi should start them again.
        network(a, ConnectivityManager.TYPE_MOBILE);
        TestSupport.waitFor(() -> allPlaying(rows, false));
        network(a, ConnectivityManager.TYPE_WIFI);
        TestSupport.waitFor(() -> allPlaying(rows, true));

        // Pause stops players at once, while resume restarts them later, so only resume is polled.
        c.pause();
        assertTrue(allPlaying(rows, false));
        c.resume();
        TestSupport.waitFor(() -> allPlaying(rows, true));

        // Stops every player so that only the settled scroll can start them again.
        a.stopAllLive();
        RecyclerView rv = a.findViewById(R.id.rcy_video_list);
        long t = SystemClock.uptimeMillis();
        // A 120-pixel upward drag over four seconds, ended by ACTION_UP, lets the list settle,
        // after which the rows then visible should play.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 400, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 300, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 500, 280, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 500, 280, 0));
        // Children are read again after the scroll, since the visible set can differ from the
        // earlier rows.
        List<View> visible = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) visible.add(rv.getChildAt(i));
        TestSupport.waitFor(() -> allPlaying(visible, true));
    }
}
