package com.jh.qgp.goodsmineinterface.constants;

/**
 * Registry name of the goods-mine component.
 */
public class GoodsMineContants {
	/**
	 * Name under which other components find the goods-mine component.
	 */
	public static final String QGPGOODSMINECOMPONENTNAME = "QGPGoodsMine";
}
