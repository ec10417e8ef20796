package com.jh.superviseinterface;

import android.content.Context;

/**
 * The supervise component (store exposure); not part of this app.
 */
public interface ISuperviseInterface {
	/**
	 * Opens the store exposure screen. Get the component from ComponentUtil.getSupervise, which
	 * may return null.
	 */
	void startStoreExposureActivity(Context context, String appId, String storeId, String storeName);
}
