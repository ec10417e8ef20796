/*
 * Builds URLs for in-app web pages and opens them through JHWebReflection, or opens a URL in an
 * external browser. goToWebview is the common entry point, and the crowdfunding and single-goods
 * order builders end in it. The cart and set-meal builders call JHWebReflection directly so they
 * can attach extra data. Each order builder assembles a CreateOrder URL from the BTP base URL, the
 * logged-in user id, the current session id, the city code and the app id. The single-goods
 * variant carries the goods in the comInfo parameter; the other two pass the cart data on
 * JHWebViewData with a source tag.
 */
package com.jh.qgp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.qgp.web.dto.WebGoodsInfo;
import com.jh.util.Base64Util;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 跳转到h5页面
 *
 */
public class GoToWebviewUtil {

    /**
     * 公用 跳到webview
     *
     * @param context  activity对象
     * @param hrefUrl  跳转的链接
     * @param title    标题
     */
    public static void goToWebview(Context context, String hrefUrl, String title) {
        // A null or empty URL, or one starting with '#' such as "#top", opens nothing and returns
        // silently.
        if (TextUtils.isEmpty(hrefUrl) || hrefUrl.startsWith("#")) {
            return;
        }
        JHWebReflection.startJHWebview(context, new JHWebViewData(hrefUrl, title));
    }

    public static void goToCrowdfundingDetalsWebview(Context context) {
        // The page is selected by the host app's id, so the only argument needed is the context;
        // the title is fixed.
        String hrefUrl = HttpUtils.getUrlBaseBtp() + "/Mobile/CrowdfundingDesc?AppId=" + AppSystem.getInstance().getAppId();
        goToWebview(context, hrefUrl, "众筹详情");
    }


    /**
     * 下订单web
     * @param goodsAppId  商品的appId
     */
    public static void goToCreateOrdersWebview(Context context, WebGoodsInfo webGoodsInfo, String goodsAppId) {
        // A null goods info logs and returns without opening a page; goodsAppId is not checked,
        // and string concatenation writes a null one as the text null.
        if (webGoodsInfo == null) {
            LogUtil.println("create order is error");
            return;
        }
        try {
            // The goods info is serialized to JSON, UTF-8 encoded and Base64 encoded so it can go
            // in comInfo, e.g. {"a":1} becomes eyJhIjoxfQ==. It is URL encoded, so its '+', '/' and
            // '=' reach the order page as they are.
            String newinfo = URLEncoder.encode(Base64Util.encode(GsonUtil.format(webGoodsInfo).getBytes("UTF-8")), "UTF-8");
            // SrcType and ProductType are fixed values; the user, session, city and app values are
            // read from their singletons at call time, so they reflect the current login.
            String hrefUrl = HttpUtils.getUrlBaseBtp() + "Mobile/CreateOrder?appId=" +
                    goodsAppId +
                    "&userId=" + ILoginService.getIntance().getLoginUserId() +
                    "&sessionId=" + (ContextDTO.getCurrentSessionId()) +
                    "&SrcType=40" +
                    "&ProductType=appcjzy" +
                    "&comInfo=" + newinfo +
                    "&selectCityCode=" + CoreApi.getInstance().getCityCode() +
                    "&esAppId=" + AppSystem.getInstance().getAppId();
            goToWebview(context, hrefUrl, "下订单");
        } catch (UnsupportedEncodingException e) {
            LogUtil.println("create order is error");
        }
    }


    /**
     * 购物车下订单
     */
    public static void goToCreateOrdersWebviewByShoppingCart(Context context,
                                                             String shopCartData) {
        // Only null is rejected; an empty cart string still opens the order page.
        if (shopCartData == null) {
            LogUtil.println("create order is error");
            return;
        }
        // Here appId and esAppId both carry the host app id, whereas the single-goods variant puts
        // the goods' app id in appId; fromApp and type are fixed values.
        String hrefUrl = HttpUtils.getUrlBaseBtp() + "Mobile/CreateOrder?appId=" +
                AppSystem.getInstance().getAppId() +
                "&esAppId=" + AppSystem.getInstance().getAppId() +
                "&userId=" + ILoginService.getIntance().getLoginUserId() +
                "&sessionId=" + (ContextDTO.getCurrentSessionId()) +
                "&SrcType=40" +
                "&ProductType=appcjzy" +
                "&selectCityCode=" + CoreApi.getInstance().getCityCode() +
                "&fromApp=1" + "&type=gouwuche";
        if (TextUtils.isEmpty(hrefUrl) || hrefUrl.startsWith("#")) {
            return;
        }
        // The cart data travels as extra data on the web view object rather than in the URL,
        // tagged "shoppingcart", where the set-meal variant uses "goodsmeal".
        JHWebViewData webViewData = new JHWebViewData(hrefUrl, "下订单");
        webViewData.setExtraData(shopCartData);
        webViewData.setTag("shoppingcart");
        JHWebReflection.startJHWebview(context, webViewData);
    }

    /**
     * Same as the cart variant, except that setMealId=suitId is appended to the URL and the tag is
     * "goodsmeal"; a null suitId is written as the text null.
     */
    public static void goToCreateOrdersWebviewByGoodsMeal(Context context,
                                                             String shopCartData,String suitId) {
        if (shopCartData == null) {
            LogUtil.println("create order is error");
            return;
        }
        String hrefUrl = HttpUtils.getUrlBaseBtp() + "Mobile/CreateOrder?appId=" +
                AppSystem.getInstance().getAppId() +
                "&esAppId=" + AppSystem.getInstance().getAppId() +
                "&userId=" + ILoginService.getIntance().getLoginUserId() +
                "&sessionId=" + (ContextDTO.getCurrentSessionId()) +
                "&SrcType=40" +
                "&ProductType=appcjzy" +
                "&selectCityCode=" + CoreApi.getInstance().getCityCode() +
                "&fromApp=1" + "&type=gouwuche"+"&setMealId="+suitId;
        if (TextUtils.isEmpty(hrefUrl) || hrefUrl.startsWith("#")) {
            return;
        }
        JHWebViewData webViewData = new JHWebViewData(hrefUrl, "下订单");
        webViewData.setExtraData(shopCartData);
        webViewData.setTag("goodsmeal");
        JHWebReflection.startJHWebview(context, webViewData);
    }
    /**
     * 打开浏览器
     * @param context
     * @param url
     */
    public static void gotoBrowser(Context context, String url ){
        // A null URL does nothing; FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity
        // context such as the application context.
        if (url != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 获取打开webview界面的Intent
     */
    public static Intent startNormalActivityNew(Context context, JHWebViewData jhWebViewData, boolean startNew) {
        // The intent from JHWebReflection is handed back for the caller to start.
        return JHWebReflection.getJHWebViewActIntent(context, jhWebViewData);
    }
}
