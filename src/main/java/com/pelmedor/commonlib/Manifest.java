/*
 * Holds the permission name string used for push-message communication as a nested constant.
 */
package com.pelmedor.commonlib;

/**
 * 客户端与 jpush 通信的权限
 **/
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.pelmedor.commonlib.permission.JPUSH_MESSAGE";
	}
}
