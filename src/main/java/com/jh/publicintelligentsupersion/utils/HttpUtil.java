package com.jh.publicintelligentsupersion.utils;

import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;

/**
 * Posts a request as JSON in the background and hands the parsed reply to the callback on the main
 * thread (the same runner as the live services').
 */
public class HttpUtil {

    /**
     * Only delegates: cls is the type the reply is parsed into, and callBack receives it.
     */
    public static <T> void getHttpData(Object req, String url, ICallBack<T> callBack, Class<T> cls) {
        com.jh.live.utils.HttpUtil.getHttpData(req, url, callBack, cls);
    }
}
