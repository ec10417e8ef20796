package com.jh.publicintelligentsupersion.task.callbacks;

public interface ICallBack<T> {
	void success(T t);

	void fail(String errMsg, boolean isNoNetWork);
}
