/*
 * Robolectric tests of the shop goods list screen, run against a stub web server that is started
 * once per class. Helpers open the screen for a shop id passed as an intent extra, lay out and
 * scroll a list, simulate a vertical finger drag on an XRefreshView, and read a list's adapter
 * count. Tests then poll with waitFor until asynchronous loads arrive. Together they cover paging
 * of new goods, pull-to-refresh, the promotion tab, unknown shops, fragment and activity
 * re-creation, recovery after a network failure, and the main menu entries.
 */
package com.jh.qgp.goods;

import static com.solberia.APP123.TestSupport.findText;
import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.qgp.goods.factory.shop.QGPShopGoodsListActivity2;
import com.jh.qgp.goods.factory.shop.QGPShopGoodsListActivity2.ShopAppBarLayoutOpenStatus;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.view.xrv.XRefreshView;
import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;
import com.pelmedor.commonlib.R;
import com.solberia.stub.WebStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopGoodsListTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, before any activity is opened.
        WebStub.start();
    }

    /**
     * Passes the shop id, the shop name 店 and a null third field as ShopGoodsListTransInfo. setup
     * then takes the activity through create, start and resume. The controller is returned so that
     * a test can call recreate later.
     */
    static ActivityController<QGPShopGoodsListActivity2> build(String shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QGPShopGoodsListActivity2.class)
                .putExtra(QGPShopGoodsListActivity2.EXTRA_INFO, new ShopGoodsListTransInfo(shopId, "店", null));
        return Robolectric.buildActivity(QGPShopGoodsListActivity2.class, intent).setup();
    }

    static QGPShopGoodsListActivity2 open(String shopId) {
        return build(shopId).get();
    }

    /**
     * Counts the tab views in the shop's tab strip. Tests wait for 2 before clicking the promotion
     * tab by its text.
     */
    static int tabs(QGPShopGoodsListActivity2 a) {
        return ((ViewGroup) a.findViewById(R.id.qgp_shop_tabs)).getChildCount();
    }

    /** A drag of dy pixels on the refresh view. */
    static void drag(View v, int dy) {
        // Down, move and up all start at (50, 200) and share one down time. A negative dy moves
        // the finger up, which the tests use to load more at the bottom. A positive dy pulls down
        // to refresh.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
    }

    /** Lays the list out and scrolls it by dy. */
    static RecyclerView scroll(QGPShopGoodsListActivity2 a, int id, int dy) {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        // Measuring and laying out at 480 by 800 gives the RecyclerView a size and laid-out
        // children for scrollBy to move.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.scrollBy(0, dy);
        return rv;
    }

    static int count(QGPShopGoodsListActivity2 a, int rv) {
        RecyclerView.Adapter adapter = ((RecyclerView) a.findViewById(rv)).getAdapter();
        // Returns -1 while no adapter is set, so a waitFor on a positive count keeps polling
        // instead of hitting null.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void newGoodsPageByPageThenRefreshAndOpenOne() {
        QGPShopGoodsListActivity2 a = open("shop1");
        // The first page holds 20 goods, and the footer hint stays hidden while more pages remain.
        waitFor(() -> count(a, R.id.rlv_newgoods) == 20);
        View hint = a.findViewById(R.id.tv_newgoodsfooter_hint);
        XRefreshView xrv = (XRefreshView) a.findViewById(R.id.xrv_qgp_newgoods);
        assertEquals(View.GONE, hint.getVisibility());
        // A scroll of 1 << 20 px is far more than the list's height, so the list stops at its last
        // item before the upward drag asks for the next page.
        scroll(a, R.id.rlv_newgoods, 1 << 20);
        drag(xrv, -100);
        // The next page adds 5 goods, 25 in all. After that the hint shows and the refresh view
        // reports loading as complete.
        waitFor(() -> count(a, R.id.rlv_newgoods) == 25);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(xrv.hasLoadCompleted());
        RecyclerView rv = scroll(a, R.id.rlv_newgoods, -(1 << 20));
        // Scrolling back to the top lets the downward drag start a pull refresh. mPullRefreshing
        // is set at once and cleared when the reload ends, which leaves only the first page of 20
        // with the hint hidden again.
        drag(xrv, 100);
        assertTrue(xrv.mPullRefreshing);
        waitFor(() -> !xrv.mPullRefreshing);
        assertEquals(20, count(a, R.id.rlv_newgoods));
        assertEquals(View.GONE, hint.getVisibility());

        // Clicking the first visible row starts the goods detail screen with that goods' id,
        // g1001, as an extra.
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QGPGoodsDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1001", next.getStringExtra(QGPGoodsDetailNewActivity.EXTRA_COMMODITY_ID));
    }

    @Test
    public void unknownShopToasts() {
        open("nope");
        // An unknown shop id only produces a toast, and the test waits for its text.
        waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void promotionTabShowsItsGoodsAndAFailedPageStopsTheFooter() {
        QGPShopGoodsListActivity2 a = open("shop1");
        waitFor(() -> ((android.view.ViewGroup) a.findViewById(R.id.qgp_shop_tabs)).getChildCount() == 2);
        // findText finds a view by its visible text under the decor view. Clicking the promotion
        // tab loads that tab's own grid and its sale period.
        findText(a.getWindow().getDecorView(), "周末特惠").performClick();
        waitFor(() -> count(a, R.id.qgp_goods_shop_sale_goods_rv) == 20);
        assertEquals("促销时间：12月10日 ~ 12月20日", ((TextView) a.findViewById(R.id.qgp_goods_shop_sale_time)).getText().toString());
        XRefreshView xrv = (XRefreshView) a.findViewById(R.id.qgp_promotion_goods_shop_xrfv);
        // The load-more footer is taken to be the refresh view's last child.
        View footer = xrv.getChildAt(xrv.getChildCount() - 1);
        scroll(a, R.id.qgp_goods_shop_sale_goods_rv, 1 << 20);
        // The footer shows right after the upward drag. It hides again once the next page fails,
        // and the list keeps its first 20 goods.
        drag(xrv, -100);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals(20, count(a, R.id.qgp_goods_shop_sale_goods_rv));

        // A partOpen app-bar state disables the refresh view, so a downward drag starts no
        // refresh. wholeOpen enables the view again, and the same drag then starts one.
        EventControler.getDefault().post(ShopAppBarLayoutOpenStatus.partOpen);
        waitFor(() -> !xrv.isEnabled());
        drag(xrv, 100);
        assertFalse(xrv.mPullRefreshing);
        EventControler.getDefault().post(ShopAppBarLayoutOpenStatus.wholeOpen);
        waitFor(xrv::isEnabled);
        drag(xrv, 100);
        assertTrue(xrv.mPullRefreshing);
    }

    @Test
    public void tabsStayFilledWhenTheirViewOrTheScreenIsMadeAgain() {
        ActivityController<QGPShopGoodsListActivity2> c = build("shop1");
        QGPShopGoodsListActivity2 a = c.get();
        waitFor(() -> count(a, R.id.rlv_newgoods) == 20);
        // Detaching and re-attaching the first fragment destroys and rebuilds its view. The list
        // must show the same 20 goods straight away, without a new wait.
        Fragment newGoods = a.getSupportFragmentManager().getFragments().get(0);
        a.getSupportFragmentManager().beginTransaction().detach(newGoods).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(newGoods).commitNow();
        assertEquals(20, count(a, R.id.rlv_newgoods));

        waitFor(() -> tabs(a) == 2);
        findText(a.getWindow().getDecorView(), "周末特惠").performClick();
        waitFor(() -> count(a, R.id.qgp_goods_shop_sale_goods_rv) == 20);
        // recreate tears the activity down and builds a new one. The new instance from c.get()
        // must show both tabs again.
        c.recreate();
        waitFor(() -> tabs(c.get()) == 2);
    }

    @Test
    public void promotionGoodsShowWhenARefreshSucceedsAfterAFailedFirstLoad() {
        QGPShopGoodsListActivity2 a = open("shop1");
        waitFor(() -> tabs(a) == 2);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored after a null active network has
        // simulated being offline.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        findText(a.getWindow().getDecorView(), "周末特惠").performClick();
        View grid = a.findViewById(R.id.qgp_goods_shop_sale_goods_rv);
        // While offline, the promotion load fails and the grid is hidden. Once the network is
        // restored, a pull-down must refill it with 20 goods and show it again.
        waitFor(() -> grid.getVisibility() == View.GONE);
        shadowOf(cm).setActiveNetworkInfo(net);
        XRefreshView xrv = (XRefreshView) a.findViewById(R.id.qgp_promotion_goods_shop_xrfv);
        drag(xrv, 100);
        waitFor(() -> count(a, R.id.qgp_goods_shop_sale_goods_rv) == 20);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void mainMenuOpensShopAndNickname() {
        // The main menu's 店铺 entry must start the shop screen for shop1. Its 昵称 entry must start
        // the nickname screen, which is named by its class-name string.
        android.app.Activity main = Robolectric.buildActivity(com.jh.placerTemplate.activity.MainActivity.class).setup().get();
        findText(main.getWindow().getDecorView(), "店铺").performClick();
        assertEquals("shop1", ((ShopGoodsListTransInfo) shadowOf(main).getNextStartedActivity()
                .getSerializableExtra(QGPShopGoodsListActivity2.EXTRA_INFO)).getShopId());
        findText(main.getWindow().getDecorView(), "昵称").performClick();
        assertEquals("com.jh.qgp.goodsmine.activity.QGPSetNicknameActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
