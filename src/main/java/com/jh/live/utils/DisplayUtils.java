package com.jh.live.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Sizes on the screen and image addresses sized for it.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The image address asking the image service for a width x height thumbnail; null for none. */
    public static String getImageThumbnail(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Uses "&" when a query is already there: "a?x=1" with 100, 50 gives
        // "a?x=1&width=100&height=50".
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }
}
