/*
 * Robolectric tests that walk the store sign-up screens as a user would. Each screen is built from
 * the Intent the previous one started, read through shadowOf(...).getNextStartedActivity(), so the
 * chain runs from MainActivity through SettledPlatfromActivity, StoreEnterEntrancesActivity and
 * RecruitmentListActivity to StoreEnterStepActivity. The login state set by signIn, and
 * connectivity switched off through the ConnectivityManager shadow and then put back, decide which
 * screen or message a tap leads to. Screens that load data fill in asynchronously, so the tests
 * poll with waitFor until an adapter count, a list view or a text appears.
 */
package com.jh.live.storeenter.activity;

import static com.solberia.APP123.TestSupport.findText;
import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.live.activitys.StoreEditListActivity;
import com.jh.live.activitys.StoreSetUpActivity;
import com.jh.live.storeenter.utils.StoreType;
import com.jh.live.utils.HttpUtils;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;
import com.solberia.stub.WebStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreEnterScreensTest {

    /**
     * Runs once before any test in the class, so every test below can rely on WebStub having been
     * started.
     */
    @BeforeClass
    public static void server() {
        WebStub.start();
    }

    /**
     * Sets the shared login state. Null logs out; any other id logs in with a minimal JSON payload
     * whose ContextDTO carries only LoginUserID, so "u1" gives
     * {"ContextDTO":{"LoginUserID":"u1"}}. The id is pasted into the JSON as is, so it must be a
     * plain token with no quotes or backslashes.
     */
    private static void signIn(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        if (userId == null) {
            ILoginService.getIntance().sendLogout(app);
        } else {
            ILoginService.getIntance().sendLogin(app, "{\"ContextDTO\":{\"LoginUserID\":\"" + userId + "\"}}", false);
        }
    }

    /**
     * Clicks the view with the given id and returns the most recently started Intent, or null when
     * none is queued. getNextStartedActivity consumes the Intent it returns, so a later call does
     * not see it again.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void signUpEntriesFromTheMainScreen() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Measures and lays out the decor view at a fixed 1080 by 1920 size before the text
        // search, so the view tree that the click goes through has real sizes and positions.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        findText(root, "入驻平台").performClick();
        // The Intent that MainActivity started for the tapped label is what builds the platform
        // screen, so this also checks that the tap started something.
        Activity a = Robolectric.buildActivity(SettledPlatfromActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("APP123平台", ((TextView) a.findViewById(R.id.tv_app_platform)).getText().toString());

        // The current network info is saved here and restored three steps below, because the login
        // and web-page checks that follow need a connection again.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, the camera-install entry starts nothing and only shows the
        // network-unavailable toast.
        assertNull(click(a, R.id.tv_setteld_install_camera));
        assertEquals(a.getString(R.string.errcode_network_unavailable), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(net);

        // While logged out, the platform entry goes to the login screen, but the install guide
        // still opens as a web page.
        signIn(null);
        assertEquals("com.jh.common.login.ZSHLoginActivity", click(a, R.id.tv_setteld_platform).getComponent().getClassName());
        Intent web = click(a, R.id.tv_setteld_install_camera);
        // The target URL travels inside a JHWebViewData extra under JHWebviewConstants.PASSDATA.
        // The page is then fetched through ContextDTO's web client to check that the guide content
        // is really served at that address.
        String url = ((JHWebViewData) web.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl();
        assertEquals(HttpUtils.getIuStoreAddress() + "Businessenterhtml/DevicesGuide.html", url);
        assertTrue(ContextDTO.getWebClient().getData(url).contains("安装指导"));

        // After logging in as u1, each entry opens its own screen, and the platform entry leads to
        // the kinds screen instead of the login.
        signIn("u1");
        Intent claim = click(a, R.id.tv_setteld_shop);
        assertEquals(StoreSetUpActivity.class.getName(), claim.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is absent, so these checks also prove
        // that a mode extra was set.
        assertEquals(2, claim.getIntExtra("mode", 0));
        a.findViewById(R.id.tv_settled_buy_camera).performClick();
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreEditListActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(3, buy.getIntExtra("mode", 0));
        assertEquals("com.jh.live.activitys.MineDeviceActivity", click(a, R.id.tv_setteld_config_camera).getComponent().getClassName());
        assertEquals(StoreEnterEntrancesActivity.class.getName(), click(a, R.id.tv_setteld_platform).getComponent().getClassName());
    }

    /**
     * Opens the applications list for u1 with no list passed in, so the screen loads it from the
     * server. What a tap on a row does then depends on that row's audit state.
     */
    @Test
    public void applicationsListOpensEachApplicationByItsState() {
        signIn("u1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RecruitmentListActivity.startActiviy(caller, null, 0, null, "餐厅");
        RecruitmentListActivity a = Robolectric.buildActivity(RecruitmentListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        final ListView list = a.findViewById(R.id.store_apply_listview);
        // The adapter is filled only after the asynchronous load returns, so the test polls until
        // it holds both rows instead of reading it straight after setup.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老街面馆", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("审核通过", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // approved: asks first, then opens the store as a formal one
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work that the dialog button posted to the main thread,
        // so the formal-store Intent is queued before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent formal = shadowOf(a).getNextStartedActivity();
        assertEquals("s1", formal.getStringExtra("storeId"));
        assertEquals(StoreType.FORMAL, formal.getSerializableExtra("storeType"));
        assertEquals(3, formal.getIntExtra("step", 0));

        // not yet approved: the audit opens for a result, and RESULT_OK reloads the list
        list.performItemClick(null, 1, 1);
        Intent audit = shadowOf(a).getNextStartedActivity();
        assertEquals("s3", audit.getStringExtra("storeId"));
        assertEquals(StoreType.AUDIT, audit.getSerializableExtra("storeType"));
        assertEquals(2, audit.getIntExtra("step", 0));
        // The reload is detected by object identity. After RESULT_OK the adapter holds newly
        // loaded row objects, so item 0 stops being the same reference even when the count and
        // content match.
        final Object before = list.getAdapter().getItem(0);
        shadowOf(a).receiveResult(audit, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItem(0) != before);

        // The apply button's Intent starts at step 1, ahead of the steps 3 and 2 that the two
        // existing applications open at.
        Intent apply = click(a, R.id.store_apply_btn);
        assertEquals("00000000-0000-0000-0000-000000000000", apply.getStringExtra("storeId"));
        assertEquals(1, apply.getIntExtra("step", 0));
    }

    /**
     * A JSON list handed in through startActiviy is shown directly. The count is correct straight
     * after setup with no wait, so no load is needed for it.
     */
    @Test
    public void listPassedInIsShownAndAFailedLoadToasts() {
        signIn("u9");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RecruitmentListActivity.startActiviy(caller, "[{\"storeId\":\"s7\",\"storeName\":\"面包房\",\"auditStatus\":1}]", 1, "L1", "餐厅");
        Activity a = Robolectric.buildActivity(RecruitmentListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = a.findViewById(R.id.store_apply_listview);
        assertEquals(1, list.getAdapter().getCount());

        // u9 has no applications: the stand-in answers with a failure, which is toasted
        RecruitmentListActivity.startActiviy(caller, null, 1, "L1", "餐厅");
        Robolectric.buildActivity(RecruitmentListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        waitFor(() -> "暂无申请记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the view placed directly in the activity's content frame when it is a ListView, and
     * null otherwise. A null means the kinds or steps list is not shown yet, which is what waitFor
     * polls on.
     */
    private static ListView shownList(Activity a) {
        View v = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return v instanceof ListView ? (ListView) v : null;
    }

    /**
     * Chains three screens: the kinds list, the applications of the chosen kind, and the steps of
     * the chosen application, each built from the Intent its predecessor started.
     */
    @Test
    public void kindsOpenTheirApplicationsWhichOpenTheKindsSteps() {
        signIn("u1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StoreEnterEntrancesActivity.startActivity(caller);
        Activity kinds = Robolectric.buildActivity(StoreEnterEntrancesActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> shownList(kinds) != null);
        assertEquals(2, shownList(kinds).getAdapter().getCount());
        assertEquals("餐饮门店", shownList(kinds).getAdapter().getItem(0));

        shownList(kinds).performItemClick(null, 1, 1);
        Intent apps = shadowOf(kinds).getNextStartedActivity();
        // A null RECRUITMENTLIST extra makes the applications screen load its list for level L2
        // from the server rather than parse one passed in.
        assertNull(apps.getStringExtra(RecruitmentListActivity.RECRUITMENTLIST));
        assertEquals("L2", apps.getStringExtra(RecruitmentListActivity.LEVELID));
        assertEquals("供应商", apps.getStringExtra("name"));
        Activity r = Robolectric.buildActivity(RecruitmentListActivity.class, apps).setup().get();
        final ListView list = r.findViewById(R.id.store_apply_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);

        // Tapping the only application starts StoreEnterStepActivity, whose rows are the level's
        // steps in order, each prefixed with its number.
        list.performItemClick(null, 0, 0);
        Activity steps = Robolectric.buildActivity(StoreEnterStepActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        waitFor(() -> shownList(steps) != null);
        ListView rows = shownList(steps);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("1. 基本信息", rows.getAdapter().getItem(0));
        assertEquals("2. 营业执照（当前）", rows.getAdapter().getItem(1));
    }

    /**
     * Both screens show their failure as text in the window instead of a list. Level L9 yields no
     * steps, and with no network the kinds screen shows the network-unavailable text. Both texts
     * appear only after an asynchronous attempt, so findText on the decor view is polled.
     */
    @Test
    public void kindsAndStepsShowWhyTheyCouldNotLoad() {
        signIn("u1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StoreEnterStepActivity.startActivity(caller, "s1", 1, "L9", StoreType.AUDIT, "餐厅", 1);
        Activity steps = Robolectric.buildActivity(StoreEnterStepActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> findText(steps.getWindow().getDecorView(), "没有入驻步骤") != null);

        ConnectivityManager cm = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        StoreEnterEntrancesActivity.startActivity(caller);
        Activity kinds = Robolectric.buildActivity(StoreEnterEntrancesActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> findText(kinds.getWindow().getDecorView(), caller.getString(R.string.errcode_network_unavailable)) != null);
        // Puts back the network info saved above, after the kinds screen has shown its message.
        shadowOf(cm).setActiveNetworkInfo(net);
    }
}
