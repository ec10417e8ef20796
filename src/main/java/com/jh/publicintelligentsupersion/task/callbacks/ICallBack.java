package com.jh.publicintelligentsupersion.task.callbacks;

/**
 * Result of a request made through the shared HttpUtil: the parsed reply (null when it could not
 * be parsed), or the failure text and whether it came from having no network.
 */
public interface ICallBack<T> extends com.jh.live.tasks.callbacks.ICallBack<T> {
}
