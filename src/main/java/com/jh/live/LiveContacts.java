/*
 * Constants for a member-message notification: its product type code and display name.
 */
package com.jh.live;

public class LiveContacts {
	
	/**通知****/
	public static String MEMBERSMESSAGE_PRODUCTTYPE = "14";
	public static String MEMBERSMESSAGE_NAME = "餐厅入驻消息";
}
