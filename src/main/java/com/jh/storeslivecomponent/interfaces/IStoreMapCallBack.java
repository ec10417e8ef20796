/*
 * Outcome of the stores search: success passes the reply, possibly null, and fail passes an error
 * text.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.storeslivecomponent.dto.GetLiveMapListResNew;

public interface IStoreMapCallBack {
	void success(GetLiveMapListResNew res);

	void fail(String errorMessage);
}
