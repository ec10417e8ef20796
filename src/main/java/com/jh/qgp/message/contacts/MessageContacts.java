/*
 * Holds the read-state flags and message type codes that message storage compares against.
 * IsBTPMesssage accepts exactly six of these codes and rejects empty input; the two deprecated
 * codes are not among the six.
 */
package com.jh.qgp.message.contacts;

import android.text.TextUtils;

public class MessageContacts {

	/**
	 * Stored in the flag column of msg_table; MessageDao.updataMsg moves rows from this value to
	 * MSG_HAS_READ by matching the literal '0'.
	 */
	public final static String MSG_NO_READ = "0";
	public final static String MSG_HAS_READ = "1";
	
	/** 消息类型 商品到货通知*/
	public final static String ARRIVE_GOODS_NOTIFY = "HaveStockNotice";

	/** 消息类型 商品信息变更通知 */
	public final static String GOODSINFO_NOTIFY = "BTP001";
	/** 消息类型 商品订单通知 */
	public final static String ORDERINFO_NOTIFY = "BTP002";
	/** 消息类型 支付宝预付宝支付通知*/
	@Deprecated
	public final static String ALIPAYFAILED_NOTIFY = "BTP003";
	/** 消息类型 评论通知 */
	public final static String COMMENT_NOTIFY = "BTP004";
	@Deprecated
	public final static String CFSTATECHANGE_NOTIFY = "CfStateChange";
	/**众盟众包通知
	 * 智配惠服务完成需要评价是 code是ZPHNotice
	 * 评价完成后，code是Common
	 */
	public final static String ZPH_NOTIFY = "ZPHNotice";
	public final static String ZPH_COMMON = "Common";
	
	//消息是属于电商的
	public final static String MSG_GOODS = "电商消息";
	
	/**
	 * Returns true only for a non-empty code equal to one of the six listed codes; the comparison
	 * is case-sensitive, so "btp001" gives false.
	 */
	public static boolean IsBTPMesssage(String code){
		if(TextUtils.isEmpty(code))
			return false;
		return GOODSINFO_NOTIFY.equals(code)
				|| ORDERINFO_NOTIFY.equals(code) || COMMENT_NOTIFY.equals(code)
				|| ZPH_NOTIFY.equals(code)|| ZPH_COMMON.equals(code) || ARRIVE_GOODS_NOTIFY.equals(code);
	}
}
