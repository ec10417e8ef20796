package com.pelmedor.thirdlogininterface.constant;

/**
 * Passed to every status callback to say which provider is reporting.
 */
public enum ThirdLoginType {
	WEIXIN, QQ, SINA
}
