/*
 * Checks the web view builders of GoToWebviewUtil. Each one starts the web view activity with a
 * JHWebViewData extra whose URL is built on the BTP base. Before each test a login context and a
 * last city code are stored, and the base URL and app id are read so that the expected URLs can be
 * assembled from them.
 */
package com.jh.qgp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.qgp.web.dto.WebGoodsInfo;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.lbscomponent.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoToWebviewUtilTest {
    private Application app;
    private String base, appId;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // The context sets user u1 and session s1, which the order URLs below embed.
        ContextDTO.setOriginString("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"u1\",\"SessionID\":\"s1\"}}");
        SharedPreferenceUtil.getInstance().setLastCityCode("110000");
        base = HttpUtils.getUrlBaseBtp();
        appId = AppSystem.getInstance().getAppId();
    }

    /**
     * Pops the next activity the application started, checks that it is the web view screen, and
     * returns the data passed to it. Because each call pops, it sees the next start.
     */
    private JHWebViewData web() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jh.jhwebview.activity.JHWebViewActivity", next.getComponent().getClassName());
        return (JHWebViewData) next.getSerializableExtra(JHWebviewConstants.PASSDATA);
    }

    @Test
    public void eachBuilderOpensTheWebViewOnTheBtpBase() {
        GoToWebviewUtil.goToCrowdfundingDetalsWebview(app);
        JHWebViewData d = web();
        assertEquals("众筹详情", d.getTitle());
        assertEquals(base + "/Mobile/CrowdfundingDesc?AppId=" + appId, d.getUrl());

        // Null goods info starts no activity.
        GoToWebviewUtil.goToCreateOrdersWebview(app, null, "shop1");
        assertNull(shadowOf(app).getNextStartedActivity());
        // this goods info's Base64 holds a '+'
        GoToWebviewUtil.goToCreateOrdersWebview(app, new WebGoodsInfo("g1", "s1", "原味", 2, 9.5), "shop1");
        String url = web().getUrl();
        // The order URL carries the shop id as appId, the login user and session, and fixed source
        // and product types, followed by comInfo.
        String prefix = base + "Mobile/CreateOrder?appId=shop1&userId=u1&sessionId=s1&SrcType=40&ProductType=appcjzy&comInfo=";
        assertTrue(url, url.startsWith(prefix));
        // Base64-decoding the parsed comInfo query value must give back the goods JSON, with Count
        // 2 and Price 9.5.
        String comInfo = Uri.parse(url).getQueryParameter("comInfo");
        assertEquals("{\"CommodityId\":\"g1\",\"SkuId\":\"s1\",\"AttrValue\":\"原味\",\"Count\":2,\"Price\":9.5}",
                new String(Base64.decode(comInfo, Base64.DEFAULT)));
        // The city code and the app id end the URL.
        assertTrue(url.endsWith("&selectCityCode=110000&esAppId=" + appId));

        GoToWebviewUtil.goToCreateOrdersWebviewByShoppingCart(app, "[{\"id\":1}]");
        d = web();
        assertEquals("shoppingcart", d.getTag());
        assertEquals("[{\"id\":1}]", d.getExtraData());
        // For the cart, appId and esAppId both use the app id, and the URL ends with
        // fromApp=1&type=gouwuche. The cart JSON travels as extra data, not in the URL.
        assertEquals(base + "Mobile/CreateOrder?appId=" + appId + "&esAppId=" + appId
                + "&userId=u1&sessionId=s1&SrcType=40&ProductType=appcjzy&selectCityCode=110000&fromApp=1&type=gouwuche", d.getUrl());
        GoToWebviewUtil.goToCreateOrdersWebviewByGoodsMeal(app, "{}", "t1");
        d = web();
        assertEquals("goodsmeal", d.getTag());
        // The meal variant adds setMealId after the same type parameter.
        assertTrue(d.getUrl().endsWith("&type=gouwuche&setMealId=t1"));

        // startNormalActivityNew returns the intent with the web view data attached.
        Intent intent = GoToWebviewUtil.startNormalActivityNew(app, new JHWebViewData("http://x/", "t"), true);
        assertEquals("http://x/", ((JHWebViewData) intent.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl());

        GoToWebviewUtil.gotoBrowser(app, "http://example.org/a");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://example.org/a", next.getDataString());
        // The browser intent is a plain VIEW of the link with NEW_TASK set, which Android needs
        // when an activity is started from the application context.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
