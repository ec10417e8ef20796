package com.jh.live.personals.callbacks;

import com.jh.live.tasks.dtos.ResultGetCameraDatas;

/**
 * The camera list of the current user, or why it could not be had.
 */
public interface IMineDeviceViewCallback {

	void getCamerasDataSuccess(ResultGetCameraDatas data);

	/**
	 * isNoNetWork is true when there was no network to ask.
	 */
	void getCamerasDatafail(String errorMsg, boolean isNoNetWork);
}
