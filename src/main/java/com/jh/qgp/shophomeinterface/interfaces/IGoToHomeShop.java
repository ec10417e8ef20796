package com.jh.qgp.shophomeinterface.interfaces;

import android.content.Context;

import com.jh.qgp.shophomeinterface.dto.HomeShopDTO;

/**
 * The shop-home component; not part of this app.
 */
public interface IGoToHomeShop {
	/**
	 * Opens the shop's home page from its app id and name.
	 */
	void startHomeShopActivity(Context context, HomeShopDTO shop);
}
