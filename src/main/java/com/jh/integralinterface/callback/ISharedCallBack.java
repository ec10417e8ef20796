package com.jh.integralinterface.callback;

/**
 * Reply of an integral (points) component call.
 */
public interface ISharedCallBack<T> {
    void success(T obj);

    /**
     * isNoNetWork marks a failure with no network, apart from other errors.
     */
    void fail(String errMsg, boolean isNoNetWork);
}
