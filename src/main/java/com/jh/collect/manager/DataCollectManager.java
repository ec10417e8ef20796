package com.jh.collect.manager;

import android.util.Log;

/**
 * Records the app's collect (usage statistics) events on the device: each event is written to the
 * device log under the tag "DataCollect". Nothing is sent anywhere.
 */
public final class DataCollectManager {

    private static final String TAG = "DataCollect";

    private DataCollectManager() {
    }

    public static void collectData(String pageId, String eventId, String objectId) {
        collectData(null, pageId, eventId, objectId, null);
    }

    public static void collectData(String userId, String pageId, String eventId, String objectId,
            String json) {
        // A null id prints as "null", and data is left out when json is null. For example,
        // collectData("p", "e", "o") logs "user=null page=p event=e object=o".
        Log.i(TAG, "user=" + userId + " page=" + pageId + " event=" + eventId + " object="
                + objectId + (json == null ? "" : " data=" + json));
    }
}
