/*
 * Robolectric tests of the goods detail screen, run against a stub web server. open starts the
 * screen for a commodity id and waits until the name is shown, because the details load
 * asynchronously. login installs a context with a user and an s-prefixed session, and bar finds a
 * bottom-bar button by its text prefix. web pops the next started activity as a web view and
 * returns its data, and popup returns the content of the latest popup shown. Tests cover guest and
 * VIP prices, attribute choice, the cart, coupons, promotion-specific buttons, the drag to the
 * description page, fragment re-creation, and the links and popups.
 */
package com.jh.qgpgoodscomponentnew;

import static com.solberia.APP123.TestSupport.findText;
import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.component.Components;
import com.jh.qgp.goods.factory.shop.QGPShopGoodsListActivity2;
import com.jh.qgp.goodsuit.activity.QGPGoodsSuitActivity;
import com.jh.qgp.share.SharePanel;
import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;
import com.jh.qgpgoodscomponentnew.fragment.QGPGoodsDetailWebFragment;
import com.jh.qgpgoodscomponentnew.view.DragLayout;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;
import com.solberia.stub.WebStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @BeforeClass
    public static void server() {
        WebStub.start();
    }

    public static void login(String user) {
        // Session ids follow the user, so u1 gets s-u1, which the order and distribution URLs are
        // checked against.
        ContextDTO.setOriginString("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + user + "\",\"SessionID\":\"s-" + user + "\"}}");
    }

    static QGPGoodsDetailNewActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QGPGoodsDetailNewActivity.class)
                .putExtra(QGPGoodsDetailNewActivity.EXTRA_COMMODITY_ID, id);
        QGPGoodsDetailNewActivity a = Robolectric.buildActivity(QGPGoodsDetailNewActivity.class, intent).setup().get();
        // Waiting for the name text ensures the detail response has been applied before tests read
        // other fields.
        waitFor(() -> text(a, R.id.qgp_fragment_goods_detail_name_tv).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Matches by prefix because labels may carry counts, such as 立即预约（7人已预约）. Every child of the
     * bar is cast to Button, and an AssertionError is thrown if none matches.
     */
    static Button bar(Activity a, String prefix) {
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.goods_detail_bottom_prompt_ll);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((Button) bar.getChildAt(i)).getText().toString().startsWith(prefix)) return (Button) bar.getChildAt(i);
        }
        throw new AssertionError("no button " + prefix);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static JHWebViewData web(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.jh.jhwebview.activity.JHWebViewActivity", next.getComponent().getClassName());
        return (JHWebViewData) next.getSerializableExtra(JHWebviewConstants.PASSDATA);
    }

    static ViewGroup popup() {
        // Takes the popup most recently shown anywhere in the application and fails if it is no
        // longer showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return (ViewGroup) p.getContentView();
    }

    @Test
    public void guestSeesGoodsAndIsSentToLogin() {
        QGPGoodsDetailNewActivity a = open("g1001");
        // A guest sees the sale and original prices with two decimals, free shipping, and a prompt
        // to log in for member prices.
        assertEquals("¥12.50", text(a, R.id.qgp_fragment_goods_detail_newprice_tv));
        assertEquals("¥15.00", text(a, R.id.qgp_fragment_goods_detail_oldprice_tv));
        assertEquals("快递：包邮", text(a, R.id.qgp_fragment_goods_detail_freight_tv));
        assertEquals("登录可查看会员优惠信息", text(a, R.id.qgp_fragment_goods_detail_members_tv));
        assertEquals("11", text(a, R.id.tv_qgp_goodsdetail_special_newPrice));
        // video, 2 pictures, 1 attribute's
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.ll_qgp_detail_headview_cursor)).getChildCount());
        // Two service items show in the service flow layout.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.gdal_qgp_service_setting_flowll)).getChildCount());
        // Suits arrive later than the details, so the test waits for their row before reading the
        // largest saving.
        waitFor(() -> a.findViewById(R.id.qgp_goods_suit_rl).getVisibility() == View.VISIBLE);
        assertEquals("最多省¥10.00", text(a, R.id.tv_qgp_goodsdetail_suit_price));
        // With no comments, the comments block is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.qgp_fragment_goods_detail_goods_comments_ll).getVisibility());
        bar(a, "立即购买").performClick();
        // When a guest taps buy, the login screen is started instead.
        assertEquals("com.jh.common.login.ZSHLoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipPicksAttributeClaimsCouponAddsToCartAndBuys() {
        login("u_vip");
        QGPGoodsDetailNewActivity a = open("g1001");
        // A VIP sees the member price. Buying before an attribute is chosen is refused with a
        // toast.
        assertEquals("您可享受至尊VIP会员价 : ¥11.00", text(a, R.id.qgp_fragment_goods_detail_members_tv));
        bar(a, "立即购买").performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());

        click(a, R.id.rl_qgp_goodsdetail_selected);
        // Choosing the out-of-stock 无糖 attribute switches the shown price to 13.50, and adding it
        // to the cart is refused for lack of stock. Choosing 原味 then updates the selected label,
        // and the cart add succeeds with 1 item.
        findText(popup(), "无糖  ¥13.50（无货）").performClick();
        assertEquals("¥13.50", text(a, R.id.qgp_fragment_goods_detail_newprice_tv));
        bar(a, "加入购物车").performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // popup() is called again because each call looks up whichever popup was shown last.
        findText(popup(), "原味  ¥12.50").performClick();
        assertEquals("已选：原味", text(a, R.id.iv_qgp_goodsdetail_selected_text));
        bar(a, "加入购物车").performClick();
        waitFor(() -> "已加入购物车，共1件".equals(ShadowToast.getTextOfLatestToast()));

        click(a, R.id.youhuiquan_rl);
        ViewGroup coupons = popup();
        // Claiming a coupon turns its button into a disabled 已领取.
        findText(coupons, "领取").performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!findText(coupons, "已领取").isEnabled());

        bar(a, "立即购买").performClick();
        // Buying now opens the order page with shop1, the VIP user and that user's session.
        // comInfo must begin with a fixed encoded prefix.
        String url = web(a).getUrl();
        assertTrue(url, url.contains("BTP/Mobile/CreateOrder?appId=shop1&userId=u_vip&sessionId=s-u_vip&SrcType=40"));
        assertTrue(url, url.contains("&comInfo=eyJDb21tb2RpdHlJZCI6ImcxMDAxIiwiU2t1SWQiOiJzMSIs"));
    }

    @Test
    public void oldPriceHidesForAnAttributeWithoutOne() {
        // The original price shows for the default choice but is hidden once 礼盒 is picked.
        QGPGoodsDetailNewActivity a = open("g1001");
        assertEquals(View.VISIBLE, a.findViewById(R.id.qgp_fragment_goods_detail_oldprice_tv).getVisibility());
        click(a, R.id.rl_qgp_goodsdetail_selected);
        findText(popup(), "礼盒  ¥16.00").performClick();
        assertEquals(View.GONE, a.findViewById(R.id.qgp_fragment_goods_detail_oldprice_tv).getVisibility());
    }

    @Test
    public void bottomBarFollowsPromotionType() {
        login("u1");
        // Each goods id exercises one promotion type. g1002's button opens the order page for
        // shop1.
        QGPGoodsDetailNewActivity a = open("g1002");
        bar(a, "立即秒杀").performClick();
        assertTrue(web(a).getUrl().contains("appId=shop1"));

        a = open("g1003");
        // g1003 hides its price and shows a booking button with a count. After booking, a fresh
        // open shows the booked label with the count raised from 7 to 8.
        assertEquals(View.GONE, a.findViewById(R.id.qgp_fragment_goods_detail_newprice_tv).getVisibility());
        bar(a, "立即预约（7人已预约）").performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        bar(open("g1003"), "已预约（8人）");

        a = open("g1004");
        // g1004's arrival reminder, once set, becomes a disabled 已设置到货提醒 button.
        bar(a, "到货提醒").performClick();
        waitFor(() -> "到货后将通知您".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!bar(a, "已设置到货提醒").isEnabled());

        a = open("g1005");
        // g1005's unrecognised promotion type only toasts an upgrade notice when the screen opens.
        assertEquals("有新活动类型啦，升级到最新版本享受优惠吧~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingPastTheEndShowsTheDescriptionAndBackGoesToTop() {
        QGPGoodsDetailNewActivity a = open("g1001");
        // With the first page scrolled past its end, an upward move of 200 px on the DragLayout
        // switches to the second, description page. No ACTION_UP is sent.
        a.findViewById(R.id.qgp_fragment_goods_detail_scroll_view).scrollTo(0, 100000);
        DragLayout drag = (DragLayout) a.findViewById(R.id.qgp_goods_detail_draglayout);
        long t = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.qgp_goods_detail_second).getVisibility());
        assertEquals("图文详情", text(a, R.id.qgp_goods_detail_title));
        WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.qgp_goods_detail_second)).getChildAt(0);
        // The description HTML is loaded into the WebView with loadDataWithBaseURL.
        assertEquals("<p>鲜榨橙汁，冷藏保存。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The first back press returns to the goods page title, and the second finishes the
        // activity.
        a.onBackPressed();
        assertEquals("商品详情", text(a, R.id.qgp_goods_detail_title));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRemadeDetailViewKeepsOneDescriptionPage() {
        QGPGoodsDetailNewActivity a = open("g1001");
        // Rebuilding the first fragment's view must not add a second description fragment.
        // Fragments are counted in both the activity and that fragment's children, and the second
        // page must still hold a WebView.
        Fragment main = a.getSupportFragmentManager().getFragments().get(0);
        a.getSupportFragmentManager().beginTransaction().detach(main).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(main).commitNow();
        // Idling the looper lets any work posted by the re-attach run before the fragments are
        // counted.
        ShadowLooper.idleMainLooper();
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        all.addAll(main.getChildFragmentManager().getFragments());
        assertEquals(1, all.stream().filter(f -> f instanceof QGPGoodsDetailWebFragment).count());
        assertTrue(((ViewGroup) a.findViewById(R.id.qgp_goods_detail_second)).getChildAt(0) instanceof WebView);
    }

    @Test
    public void linksOpenShopWebPagesSuitsPopupsAndShare() {
        QGPGoodsDetailNewActivity a = open("g1001");
        // The shop link opens the shop list, and the yunjing link opens a web page titled VR.
        click(a, R.id.qgp_fragment_goods_detail_shop);
        assertEquals(QGPShopGoodsListActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.qgp_fragment_goods_detail_yunjing);
        assertEquals("VR", web(a).getTitle());
        waitFor(() -> a.findViewById(R.id.qgp_goods_suit_rl).getVisibility() == View.VISIBLE);
        // Tapping the suit row passes index 1 to the suit screen.
        click(a, R.id.gdal_qgp_goodsdetial_suit);
        Intent suit = shadowOf(a).getNextStartedActivity();
        assertEquals(QGPGoodsSuitActivity.class.getName(), suit.getComponent().getClassName());
        assertEquals(1, suit.getIntExtra(QGPGoodsSuitActivity.EXTRA_INDEX, -1));
        // The service row and the promotion row each open a popup showing their own text.
        click(a, R.id.qgp_service_setting_rl);
        assertNotNull(findText(popup(), "七天退换\n未开封可退"));
        click(a, R.id.qgp_fragment_goods_detail_goods_promotion_ll);
        assertNotNull(findText(popup(), "以下优惠不能同时享受，只能选择其一"));
        click(a, R.id.qgp_goods_detail_share);
        // The shared text starts with the goods name and a 分享赚 line of ¥1.25.
        assertTrue(SharePanel.getLastShared().startsWith("橙汁 1L\n分享赚¥1.25\n"));

        // Logging in while the screen stays open still affects later links: the distribution URL
        // carries u1 and s-u1.
        login("u1");
        click(a, R.id.qgp_fragment_goods_detail_goods_distribution_ll);
        JHWebViewData d = web(a);
        assertEquals("我要分销", d.getTitle());
        assertTrue(d.getUrl().contains("BTP/Distribute/CommodityDistribute?userId=u1&sessionId=s-u1&esAppId="));
        click(a, R.id.qgp_fragment_goods_detail_shop_customer);
        // Customer service depends on whether the web component is present. With it, a chat page
        // for shop1, user u1 and this goods opens. Without it, nothing starts and a toast says the
        // component is missing.
        if (Components.hasJHWeb()) {
            assertTrue(web(a).getUrl().endsWith("chatInlet=shop1&openId=u1&commodityId=g1001&hideShare=1"));
        } else {
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals("没有集成相关组件", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void mainMenuOpensTheFeaturedGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main menu's 商品详情 entry opens the detail screen for g1001.
        findText(main.getWindow().getDecorView(), "商品详情").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QGPGoodsDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1001", next.getStringExtra(QGPGoodsDetailNewActivity.EXTRA_COMMODITY_ID));
    }
}
