package com.jh.live.utils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.live.tasks.CommonHttpTask;
import com.jh.live.tasks.callbacks.ICallBack;

/**
 * Posts a request to a live store service in the background and hands the parsed reply to the
 * callback on the main thread. The request bodies of the store detail blocks are here too.
 */
public class HttpUtil {

    /**
     * Returns the queued task so the caller can hold on to it. The reply comes later through
     * callBack, not from this call.
     */
    public static <T> CommonHttpTask<T> getHttpData(Object req, String url, ICallBack<T> callBack, Class<T> cls) {
        CommonHttpTask<T> task = new CommonHttpTask<T>(req, url, callBack, cls);
        JHTaskExecutor.getInstance().addTask(task);
        return task;
    }

    /** A request about one store; the optional fields are left out of the JSON when not given. */
    public static class Requst {
        private String storeId;
        /**
         * This is an Integer, not an int, so a Requst made without a status leaves it null and out
         * of the JSON.
         */
        private Integer status;
        private String longitude;
        private String latitude;
        private String shopAppId;
        private String appId;
        private String userId;
        private String storeAppId;

        public Requst(String storeId) {
            this.storeId = storeId;
        }

        /**
         * The status is boxed here, so any int given is sent, 0 included.
         */
        public Requst(String storeId, int status) {
            this.storeId = storeId;
            this.status = status;
        }

        public Requst(String storeId, String longitude, String latitude, String shopAppId,
                      String appId, String userId, String storeAppId) {
            this.storeId = storeId;
            this.longitude = longitude;
            this.latitude = latitude;
            this.shopAppId = shopAppId;
            this.appId = appId;
            this.userId = userId;
            this.storeAppId = storeAppId;
        }
    }

    /** The report (举报) information of a shop's app. */
    public static class RequstJuBao {
        private String shopAppId;

        public RequstJuBao(String shopAppId) {
            this.shopAppId = shopAppId;
        }
    }
}
