/*
 * Exercises the store detail screen under Robolectric against the WebStub server. Most tests open
 * it the way callers do: through the IStartLiveInterface implementation looked up in
 * ImplerControl's registry, then by building the intent it started. openStore waits until the page
 * has three safety sections, two players and a share panel, then advances the main looper 700 ms
 * so that the delayed live start has run. Tests find views by type with the recursive find helper
 * and drive swipes, the source strip, praise, report, full screen, the connectivity receiver, the
 * safety images and the title. They read results from players' mIsOnLiving, started intents,
 * dialogs, toasts and DataCollect log events.
 */
package com.jh.live.livegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.live.livegroup.singleview.LiveStoreSafeView;
import com.jh.live.livegroup.singleview.LiveStoreTitleView;
import com.jh.live.livegroup.singleview.LiveStoreVideoAreaView;
import com.jh.live.livegroup.singleview.LiveStoreVidioListView;
import com.jh.live.livegroup.videoview.HorizontalVideoView;
import com.jh.live.views.LivePlayerViewDetail;
import com.jh.live.views.StoreStateView;
import com.jh.live.viewpager.ViewPager;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.share.views.ShareView;
import com.pelmedor.commonlib.R;
import com.solberia.APP123.TestSupport;
import com.solberia.stub.WebStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The store detail screen opened through the live component, against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveStoreDetailTest {
    /**
     * Passed as both app id arguments of the start call, and expected back as appId in the share
     * link.
     */
    static final String APP = "6f1c2b3a-4d5e-4f60-8a7b-9c0d1e2f3a4b";
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the class, so all tests share one WebStub server.
     */
    @BeforeClass
    public static void server() {
        WebStub.start();
    }

    /** Opens a store as StorePagerAdapter does: through the registered IStartLiveInterface. */
    LiveStoreDetailActivity open(String storeId, int status, int whereIn) {
        IStartLiveInterface start = ImplerControl.getInstance()
                .getImpl(LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
        start.startLiveStoreDetailActivity(APP, storeId, APP, "30.25", "120.16", "", status, "老街面馆", whereIn);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<LiveStoreDetailActivity> c = Robolectric.buildActivity(LiveStoreDetailActivity.class, intent).setup();
        return c.get();
    }

    /**
     * A depth-first, pre-order walk that includes v itself. get(0) is therefore the first match
     * from the top of the tree, and indices follow child order.
     */
    static <T> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    static View root(LiveStoreDetailActivity a) {
        return a.getWindow().getDecorView();
    }

    static List<LivePlayerViewDetail> players(LiveStoreDetailActivity a) {
        return find(root(a), LivePlayerViewDetail.class);
    }

    /**
     * Advances the paused main looper by ms and runs every task posted with a delay up to that
     * point. Tests use 700 ms to pass the live start delay and 10 ms to run freshly posted work.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Job 1: the page is built from the store's configuration; the default live source plays. */
    LiveStoreDetailActivity openStore() {
        // Store s1 with status 1 and where_in 1. The wait covers the async configuration load that
        // adds three safety sections, two players and one share panel child.
        LiveStoreDetailActivity a = open("s1", 1, 1);
        TestSupport.waitFor(() -> find(root(a), LiveStoreSafeView.class).size() == 3 && players(a).size() == 2
                && ((ViewGroup) a.findViewById(R.id.lsd_ll_share_root)).getChildCount() == 1);
        // 700 ms lets the delayed start of the default source run before any test looks at the
        // players.
        idle(700);
        return a;
    }

    @Test
    public void storePageIsBuiltAndDefaultSourcePlays() {
        // The log is cleared before opening, so events() sees only this screen's DataCollect
        // entries.
        ShadowLog.clear();
        LiveStoreDetailActivity a = openStore();
        assertEquals(View.GONE, a.findViewById(R.id.title_bar).getVisibility());
        assertEquals(1, find(root(a), LiveStoreTitleView.class).size());
        ViewPager pager = find(root(a), ViewPager.class).get(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager starts on its second page, index 1, and only that page's player goes live.
        assertEquals(1, pager.getCurrentItem());
        List<LivePlayerViewDetail> players = players(a);
        assertFalse(players.get(0).mIsOnLiving);
        TestSupport.waitFor(() -> players.get(1).mIsOnLiving);
        assertEquals("正在播放 L2", players.get(1).getStatusText());
        LiveStoreSafeView level = find(root(a), LiveStoreSafeView.class).get(0);
        TestSupport.waitFor(() -> ((TextView) level.findViewById(R.id.text_livestoredetail_safe)).getText().toString().equals("营业执照"));
        assertEquals("证照公示", ((TextView) level.findViewById(R.id.text_livestoredetail_safe_title)).getText().toString());
        // where_in reaches the fragment: the "opened from" event of 1 is recorded
        assertTrue(events().contains("0x0043"));
        // first entry: the report guide; a report result without the integral component: a toast
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.jh.live.views.BootstropToBossDialog);
        ((com.jh.live.fragments.LiveStoreNewDetailFragment) a.getSupportFragmentManager().getFragments().get(0))
                .getResult(new Intent().putExtra(com.jh.superviseinterface.contants.SuperviseContants.RESULT_MSG, "已提交，10"));
        // getResult is fed a RESULT_MSG extra directly, not through an activity result.
        assertEquals("提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * The regex reduces each DataCollect message to the token after event=. A message without
     * event= is kept whole, so it never equals a code such as 0x0043.
     */
    static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("DataCollect")) out.add(i.msg.replaceAll(".*event=(\\S+).*", "$1"));
        return out;
    }

    @Test
    public void unknownStoreShowsNoDataWithRetry() {
        // An unknown store id with where_in -1. The state view appears and the title bar stays
        // shown, unlike a loaded store, whose title bar is hidden.
        LiveStoreDetailActivity a = open("nope", 1, -1);
        StoreStateView state = a.findViewById(R.id.lsd_sv_state);
        TestSupport.waitFor(() -> state.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_bar).getVisibility());
        TextView message = find(state, TextView.class).get(0);
        assertEquals(a.getString(R.string.live_state_no_data), message.getText().toString());
        // The retry hides the state view at once; because the store is still unknown, the reload
        // brings it back.
        find(state, android.widget.Button.class).get(0).performClick();
        assertEquals(View.GONE, state.getVisibility());
        TestSupport.waitFor(() -> state.getVisibility() == View.VISIBLE);
    }

    /** Jobs 2, 3: swiping stops one source and starts the next; the strip follows and drives. */
    @Test
    public void swipeAndStripSwitchTheLiveSource() {
        LiveStoreDetailActivity a = openStore();
        ViewPager pager = find(root(a), ViewPager.class).get(0);
        LiveStoreVidioListView strip = find(root(a), LiveStoreVidioListView.class).get(0);
        android.support.v7.widget.RecyclerView list = strip.findViewById(R.id.lsd_kitchen_recyclerview);
        // The strip's three entries load asynchronously, so the test waits for them before
        // swiping.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Switching to page 0 stops page 1's player at once, while page 0 starts only after the
        // 700 ms idle.
        pager.setCurrentItem(0);
        List<LivePlayerViewDetail> players = players(a);
        assertFalse(players.get(1).mIsOnLiving);
        idle(700);
        TestSupport.waitFor(() -> players.get(0).mIsOnLiving);
        assertTrue(selected(list, 0));
        // the strip: tapping the shown source changes nothing, the next swipe is still highlighted
        list.getChildAt(0).performClick();
        pager.setCurrentItem(1);
        idle(700);
        TestSupport.waitFor(() -> players.get(1).mIsOnLiving);
        assertTrue(selected(list, 1));
        // an online entry switches the page; the offline one takes no tap
        list.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The third entry, expected offline, has no click listener at all.
        assertFalse(list.getChildAt(2).hasOnClickListeners());
    }

    /** Two swipes within the start delay start only the page they end on; a start pending at destroy never runs. */
    @Test
    public void quickSwipesStartOnlyTheLastPageAndDestroyDropsAPendingStart() {
        LiveStoreDetailActivity a = openStore();
        ViewPager pager = find(root(a), ViewPager.class).get(0);
        List<LivePlayerViewDetail> players = players(a);
        // Two page changes with no idle in between; only the later page's delayed start should run
        // within the 700 ms.
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        idle(700);
        assertFalse(players.get(0).mIsOnLiving);
        assertTrue(players.get(1).mIsOnLiving);
        pager.setCurrentItem(0);
        // onViewDestory is called while page 0's start is still pending, and the idle that follows
        // shows the start was dropped.
        find(root(a), LiveStoreVideoAreaView.class).get(0).onViewDestory();
        idle(700);
        assertFalse(players.get(0).mIsOnLiving);
    }

    /**
     * A RecyclerView creates its children only on layout, so this measures and lays out the list
     * at 1000 x 400 before reading child i. Other tests call it just for that layout.
     */
    static boolean selected(android.support.v7.widget.RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);
        return list.getChildAt(i).isSelected();
    }

    /** Job 2: praise toggles on the stand-in; report shows the shop's contact and dials it. */
    @Test
    public void praiseReportFullScreenAndAllVideos() {
        LiveStoreDetailActivity a = openStore();
        LiveStoreVideoAreaView area = find(root(a), LiveStoreVideoAreaView.class).get(0);
        android.widget.ImageView praise = area.findViewById(R.id.img_iv_praise);
        // The icon changes asynchronously, so the drawable's source resource is polled: the
        // clicked icon after the first tap, the plain one after the second.
        praise.performClick();
        TestSupport.waitFor(() -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.live_store_praise_clicked);
        praise.performClick();
        TestSupport.waitFor(() -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.live_store_praise_click);

        area.findViewById(R.id.img_iv_report).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().startsWith("举报餐厅：老街面馆\n食品安全投诉请联系市场监管所\n12331"));
        // The positive button dials the number from the message. idle(10) runs the posted start,
        // so the ACTION_DIAL intent with tel:12331 can be read.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12331", dial.getDataString());

        // Full screen switches to landscape, shows the return button and hides the safety section.
        // A back key then returns false and restores portrait instead of leaving.
        area.findViewById(R.id.img_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, area.findViewById(R.id.btn_return).getVisibility());
        assertEquals(View.GONE, find(root(a), LiveStoreSafeView.class).get(0).getVisibility());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) == false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.GONE, area.findViewById(R.id.btn_return).getVisibility());

        // All videos is launched from the application context, so it is read from the app's shadow
        // together with the store id.
        area.findViewById(R.id.img_all_video).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jh.live.activitys.LiveStoreVideoListActivity", list.getComponent().getClassName());
        assertEquals("s1", list.getStringExtra("storeId"));
    }

    /** Job 2: on mobile data the playing source stops and the prompt asks; "continue" plays it again. */
    @Test
    public void mobileDataPromptStopsAndResumes() {
        LiveStoreDetailActivity a = openStore();
        LivePlayerViewDetail playing = players(a).get(1);
        // Wi-Fi is marked disconnected and mobile connected, then CONNECTIVITY_ACTION is
        // broadcast; idle(10) lets the registered receiver run on the main looper.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
        assertFalse(playing.mIsOnLiving);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前为移动网络，继续播放将消耗流量", shadowOf(d).getMessage().toString());
        // Accepting the prompt plays the source again and stores isShut4g as true in the
        // storedetail preferences, where mode 0 is MODE_PRIVATE.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> playing.mIsOnLiving);
        assertTrue(app.getSharedPreferences("storedetail", 0).getBoolean("isShut4g", false));
    }

    /** A device without mobile data that loses Wi-Fi keeps the source as it was and asks nothing. */
    @Test
    public void wifiLossOnADeviceWithoutMobileDataKeepsPlaying() {
        LiveStoreDetailActivity a = openStore();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // With no mobile NetworkInfo at all, the same broadcast must neither stop the live source
        // nor raise the prompt.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
        assertTrue(players(a).get(1).mIsOnLiving);
    }

    /** Jobs 4, 5: a safety image opens the viewer (one event), suppliers' "more" their screen; the small image opens its page filled in. */
    @Test
    public void safetyImagesSuppliersAndSmallImage() {
        LiveStoreDetailActivity a = openStore();
        // Index 2 is the third safety section in pre-order. The test waits for its image list to
        // hold five items and for its more link to show.
        LiveStoreSafeView supplier = find(root(a), LiveStoreSafeView.class).get(2);
        android.support.v7.widget.RecyclerView images = supplier.findViewById(R.id.rcy_livestoredetail_safe);
        TestSupport.waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, supplier.findViewById(R.id.text_more).getVisibility());
        // Called only to lay out the image list so that child 3 exists; the return value is
        // ignored.
        selected(images, 0);
        // Clearing the log right before the tap lets the count show that the tap logs exactly one
        // 0x0063 event.
        ShadowLog.clear();
        images.getChildAt(3).performClick();
        assertEquals(1, events().stream().filter("0x0063"::equals).count());
        Intent show = shadowOf(app).getNextStartedActivity();
        // The viewer gets the tapped index and the full url list, so url 3 is the fourth image,
        // sup4.
        assertEquals(3, show.getIntExtra("position", -1));
        assertTrue(show.getStringArrayListExtra("urls").get(3).endsWith("/img/200x150/sup4.png"));
        supplier.findViewById(R.id.text_more).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jh.live.storeenter.activity.SupplierBusinessInfoActivity", more.getComponent().getClassName());
        // The suppliers screen opened from here is expected to get edit set to 1.
        assertEquals(1, more.getIntExtra("edit", -1));

        com.jh.live.livegroup.singleview.LiveStoreSmallImageModeView small =
                find(root(a), com.jh.live.livegroup.singleview.LiveStoreSmallImageModeView.class).get(0);
        TestSupport.waitFor(() -> small.getChildCount() == 1);
        // The 500 ms idle lets posted work finish before the tap.
        idle(500);
        small.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        com.jh.webviewinterface.dto.JHWebViewData data = (com.jh.webviewinterface.dto.JHWebViewData)
                web.getSerializableExtra(com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants.PASSDATA);
        // Uri.encode percent-encodes both names as UTF-8, so the URL's tail must match the encoded
        // forms exactly.
        assertTrue(data.getUrl(), data.getUrl().endsWith("jhParams=[page]&licence_number=JY13301000001&storeName="
                + android.net.Uri.encode("老街面馆") + "&companyName=" + android.net.Uri.encode("老街餐饮有限公司")));
    }

    /** Job 5: the small image's picture arrives from the stand-in and sizes the view to its 640x160 aspect. */
    @Test
    public void smallImagePictureArrivesAndSizesTheView() {
        LiveStoreDetailActivity a = openStore();
        com.jh.live.livegroup.singleview.LiveStoreSmallImageModeView small =
                find(root(a), com.jh.live.livegroup.singleview.LiveStoreSmallImageModeView.class).get(0);
        TestSupport.waitFor(() -> small.getChildCount() == 1);
        com.facebook.drawee.view.SimpleDraweeView image = find(small, com.facebook.drawee.view.SimpleDraweeView.class).get(0);
        // The view is reported as visible so that the drawee starts its image request; the
        // hierarchy then holds the image once it has loaded.
        image.onVisibilityAggregated(true);
        TestSupport.waitFor(() -> image.getHierarchy().hasImage());
        // A 640 x 160 picture has a 4:1 aspect, so the height is the screen width divided by 4 in
        // whole pixels; a 1080 px wide screen gives 270.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 4, image.getLayoutParams().height);
    }

    /** Jobs 6, 7: the title's share opens the share panel with the stand-in's link; back closes it, then the title's back leaves. */
    @Test
    public void titleShareAndBack() {
        LiveStoreDetailActivity a = openStore();
        LiveStoreTitleView title = find(root(a), LiveStoreTitleView.class).get(0);
        assertEquals(View.VISIBLE, title.getSharedView().getVisibility());
        // The share click adds the panel under lsd_ll_share_root. The panel's first Button starts
        // a chooser whose EXTRA_INTENT carries the text with the link.
        title.getSharedView().performClick();
        ShareView panel = find(a.findViewById(R.id.lsd_ll_share_root), ShareView.class).get(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        find(panel, android.widget.Button.class).get(0).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("我在看「老街面馆」的后厨直播 http://127.0.0.1:"));
        // No sign-in happens in this class, so the link is expected to carry the literal
        // userId=null.
        assertTrue(text, text.endsWith("/IuStore/share/store.html?storeId=s1&appId=" + APP + "&userId=null"));
        ShareView again = find(a.findViewById(R.id.lsd_ll_share_root), ShareView.class).get(0);
        assertEquals(View.VISIBLE, again.getVisibility());
        // With the panel open, back returns false and only hides the panel. The screen is then
        // left through the title's first ImageView after setTitleState(255).
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, again.getVisibility());
        title.setTitleState(255);
        find(title, android.widget.ImageView.class).get(0).performClick();
        assertTrue(a.isFinishing());

        // When the store is reopened with status 4, the title's share view is expected to be
        // hidden.
        LiveStoreDetailActivity closed = open("s1", 4, -1);
        TestSupport.waitFor(() -> !find(root(closed), LiveStoreTitleView.class).isEmpty());
        assertEquals(View.GONE, find(root(closed), LiveStoreTitleView.class).get(0).getSharedView().getVisibility());
    }

    /** Status 3 inside business hours without an offline image shows the store icon, as its rule says. */
    @Test
    public void closedStoreWithoutOfflineImageShowsItsIcon() {
        // The model is built by hand and the area view constructed directly, so no server reply
        // decides what it shows. Status 3 with an icon and no offline image should yield a drawee
        // and no video view.
        com.jh.live.models.LiveStoreDetailModel m = new com.jh.live.models.LiveStoreDetailModel();
        m.setStoreId("s2");
        m.setmStatus(3);
        m.setStoreIcon("http://127.0.0.1/icon.png");
        LiveStoreVideoAreaView area = new LiveStoreVideoAreaView(app, 0, 0, m, null, null);
        TestSupport.waitFor(() -> !find(area, com.facebook.drawee.view.SimpleDraweeView.class).isEmpty());
        assertTrue(find(area, HorizontalVideoView.class).isEmpty());
        area.onViewDestory();
    }

    /** Job 8: StartLiveImpl's other calls open their screens. */
    @Test
    public void startLiveImplOpensItsScreens() {
        IStartLiveInterface start = ImplerControl.getInstance()
                .getImpl(LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
        // The activity is only instantiated, not set up, since it serves just as the context whose
        // shadow records the started intents.
        LiveStoreDetailActivity a = Robolectric.buildActivity(LiveStoreDetailActivity.class).get();
        com.jh.liveinterface.dto.StartNaviDetailParams p = new com.jh.liveinterface.dto.StartNaviDetailParams();
        p.setStoreId("s1");
        // A store id alone opens the live detail screen. With live type 99 and a live id, the
        // intent carries that id under liveId.
        start.startLiveDetailActivity(a, p);
        assertEquals("com.jh.live.activitys.LiveDetailActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        p.setLiveType(99);
        p.setLiveId("L1");
        start.startLiveDetailActivity(a, p);
        assertEquals("L1", shadowOf(a).getNextStartedActivity().getStringExtra("liveId"));
        // With no store id and this live id, no screen is started, so getNextStartedActivity
        // returns null.
        p.setStoreId(null);
        p.setLiveId("00000000-0000-0000-0000-000000000000");
        start.startLiveDetailActivity(a, p);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Each remaining call opens one screen named by a class string, and getLiveSourcesView
        // returns a view for the given activity.
        start.startFullScreenActivity(a, 2, "loc");
        assertEquals("com.jh.live.activitys.LiveNewListActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        start.startStoreSunShineActivity(a, APP, "s1", APP);
        assertEquals("com.jh.live.activitys.ClaimStoreActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        start.startIntegralStoreActivity(a);
        assertEquals("com.jh.live.activitys.IntegralStoreActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(start.getLiveSourcesView(a));
    }
}
