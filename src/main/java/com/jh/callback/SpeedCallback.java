package com.jh.callback;

/**
 * Result of a speed request.
 */
public interface SpeedCallback<T> {
    void success(T result);

    /**
     * isNoNetWork tells a missing connection apart from other failures.
     */
    void fail(String message, boolean isNoNetWork);
}
