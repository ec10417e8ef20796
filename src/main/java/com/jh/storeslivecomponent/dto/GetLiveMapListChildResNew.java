/*
 * Holds one store as the search reply gives it; its fields are filled from the reply and read only
 * through getters. The coordinates and distance arrive as strings, not numbers. EquipmentStatus
 * and State are the kinds of values IconResource.getMapIconResource takes: an equipment status of
 * 1 to 5 gives the open icon, and a state of 4 or 5 gives the warning icon. StoreType and SellType
 * are the kinds of codes MapFilterXML.getConfigGoto looks up. Int fields missing from the reply
 * stay at Java's default of 0.
 */
package com.jh.storeslivecomponent.dto;

/**
 * One store of the stores map; field names are the JSON keys.
 */
public class GetLiveMapListChildResNew {
	private String Evelyn720Url;
	private String GovGrade;
	private String SellType;
	private String StoreType;
	private String StoreImage;
	private String AppId;
	private String StoreId;
	private String ShopAppId;
	private String StoreName;
	private String CityName;
	private String ProvinceName;
	private String OrdinateLat;
	private String OrdinateLon;
	private String StoreAddress;
	private String RemindPayMsg;
	private String RealDistance;
	private int IsShowGradeIcon;
	private int EquipmentStatus;
	private int State;
	private int LiveType;

	public String getEvelyn720Url() {
		return Evelyn720Url;
	}

	public String getGovGrade() {
		return GovGrade;
	}

	public String getSellType() {
		return SellType;
	}

	public String getStoreType() {
		return StoreType;
	}

	public String getStoreImage() {
		return StoreImage;
	}

	public String getAppId() {
		return AppId;
	}

	public String getStoreId() {
		return StoreId;
	}

	public String getShopAppId() {
		return ShopAppId;
	}

	public String getStoreName() {
		return StoreName;
	}

	public String getCityName() {
		return CityName;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public String getOrdinateLat() {
		return OrdinateLat;
	}

	public String getOrdinateLon() {
		return OrdinateLon;
	}

	public String getStoreAddress() {
		return StoreAddress;
	}

	public String getRemindPayMsg() {
		return RemindPayMsg;
	}

	public String getRealDistance() {
		return RealDistance;
	}

	public int getIsShowGradeIcon() {
		return IsShowGradeIcon;
	}

	public int getEquipmentStatus() {
		return EquipmentStatus;
	}

	public int getState() {
		return State;
	}

	public int getLiveType() {
		return LiveType;
	}
}
