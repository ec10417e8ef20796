package com.jh.live.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Bridge to the share component, which the app may not hold: its panel class is found by name and
 * the members beyond IshareView are called by reflection. Where the component is missing, the
 * panel is null and the calls do nothing.
 */
public class ShareReflectionUtil {

    /**
     * Looked up by name and never linked, so the app builds and runs without the share component.
     */
    static final String SHARE_VIEW = "com.jh.share.views.ShareView";

    public static IshareView reflectShareView(Activity activity) {
        try {
            // Any failure gives null instead of throwing: an absent class, no Context constructor,
            // or a class that is not an IshareView.
            return (IshareView) Class.forName(SHARE_VIEW).getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean executeCheckSupportShare(IshareView view) {
        // A null view or a failed call returns null, which counts as unsupported.
        Object r = invoke(view, "checkSupportShare", new Class<?>[0]);
        return Boolean.TRUE.equals(r);
    }

    /** The text sent with a short link: the content (else the title) and the link. */
    public static String getShareShortUrlContent(String title, String shortUrl, String shareTitle, String content,
                                                 String message, String appName, int sourceTag) {
        // Empty content falls back to the title. If that is null too, only the link is returned,
        // with no leading space.
        String text = TextUtils.isEmpty(content) ? title : content;
        return (text == null ? "" : text + " ") + shortUrl;
    }

    public static void setShareSquareUrl(IshareView view, String url) {
        invoke(view, "setShareSquareUrl", new Class<?>[]{String.class}, url);
    }

    /** The text for each share target of the component, by target id; empty without the component. */
    @SuppressWarnings("unchecked")
    public static HashMap<Integer, String> executeGetShareContent(String url, String name, String content, String appName) {
        try {
            Method m = Class.forName(SHARE_VIEW).getMethod("getShareContent", String.class, String.class,
                    String.class, String.class);
            // Invoked with a null target, so getShareContent must be static. A result that is not
            // a HashMap, or any other failure, gives an empty map.
            return (HashMap<Integer, String>) m.invoke(null, url, name, content, appName);
        } catch (Exception e) {
            return new HashMap<Integer, String>();
        }
    }

    public static void executeSetShareContentMap(IshareView view, String url, String name, HashMap<Integer, String> map,
                                                 String icon, String content, String appName, int sourceTag, int type) {
        // The types must match the component's signature exactly, int.class and not Integer.class;
        // otherwise getMethod fails and nothing happens.
        invoke(view, "setShareContentMap", new Class<?>[]{String.class, String.class, HashMap.class, String.class,
                String.class, String.class, int.class, int.class}, url, name, map, icon, content, appName, sourceTag, type);
    }

    public static void executeSetGridViewAndSetCancleButton(IshareView view, cancleButton cancle) {
        invoke(view, "setGridViewAndSetCancleButton", new Class<?>[]{cancleButton.class}, cancle);
    }

    private static Object invoke(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, inherited ones included. Exceptions thrown by
            // the method itself are swallowed too, and null is returned.
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
