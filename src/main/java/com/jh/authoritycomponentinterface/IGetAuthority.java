package com.jh.authoritycomponentinterface;

/**
 * The "authority" component: whether the signed-in user holds a right (1) or not (0).
 */
public interface IGetAuthority {
	/**
	 * An int, not a boolean: 1 when held, 0 otherwise.
	 */
	int getAuthority(String authority, String type, Object arg);
}
