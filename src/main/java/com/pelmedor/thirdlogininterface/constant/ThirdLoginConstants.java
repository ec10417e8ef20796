package com.pelmedor.thirdlogininterface.constant;

/**
 * Component name under which a third-party login provider is registered (impl.properties).
 */
public class ThirdLoginConstants {
	/**
	 * This value is the lookup key for providers; changing it means none is found.
	 */
	public static final String ThirdLogin = "ThirdLogin";
}
