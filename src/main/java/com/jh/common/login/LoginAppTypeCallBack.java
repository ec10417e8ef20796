package com.jh.common.login;

/**
 * Receives the signed-in user's identity: apptype 2 is an organisation user.
 */
public interface LoginAppTypeCallBack {
	/**
	 * apptype 1 is a personal user, with orgId null; orgCreatorId may be null.
	 */
	void apptype(int apptype, String orgId, String orgCreatorId);
}
