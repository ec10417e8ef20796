package com.jh.common.utils;

import com.jh.common.app.application.AppSystem;

/**
 * Whether an element (feature) of the app is switched on: an app turns one off in assets/appId.xml
 * (e.g. &lt;shareElement&gt;false&lt;/shareElement&gt;); an element it does not name is on.
 */
public class ElementJudgeUtil {

    public static final int ELEMENT_SHARE = 1;

    public static void shareElement(IElementJudgeBack back) {
        // Only the text false, in any case, turns sharing off. A missing tag or any other value
        // leaves it on.
        if ("false".equalsIgnoreCase(AppSystem.getInstance().readXMLFromAssets("appId.xml", "shareElement"))) {
            back.faild(ELEMENT_SHARE, "分享功能未开启");
        } else {
            back.success();
        }
    }

    public interface IElementJudgeBack {
        void success();

        void faild(int elementType, String msg);
    }
}
