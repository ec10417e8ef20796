/*
 * The shop handed to the shop-home component, holding its app id and name, set and read through
 * plain accessors.
 */
package com.jh.qgp.shophomeinterface.dto;

public class HomeShopDTO {
	private String shopAppid;
	private String shopName;

	public String getShopAppid() {
		return shopAppid;
	}

	public void setShopAppid(String shopAppid) {
		this.shopAppid = shopAppid;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
