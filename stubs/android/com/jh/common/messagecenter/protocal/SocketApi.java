/*
 * Stand-in for the platform's message socket client (the maker's push/IM connection, not
 * available here): it keeps what it was started with and reports it; no connection is made.
 */
package com.jh.common.messagecenter.protocal;

import android.content.Context;

public class SocketApi {
	private static SocketApi instance;
	private String appId;
	private String userId;

	private SocketApi() {
	}

	public static synchronized SocketApi getInstance(Context context) {
		if (instance == null) {
			instance = new SocketApi();
		}
		return instance;
	}

	/**
	 * Starts the socket for the app and user; a new user replaces the last one.
	 */
	public synchronized void initSocket(String appId, String userId) {
		this.appId = appId;
		this.userId = userId;
	}

	public synchronized String getAppId() {
		return appId;
	}

	public synchronized String getUserId() {
		return userId;
	}
}
