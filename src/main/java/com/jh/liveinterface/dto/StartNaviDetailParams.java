/*
 * A Serializable bundle of plain fields, filled by setters and read by getters with no checks, so
 * it can be stored as a Serializable extra, for example in an Intent. Strings that were never set
 * stay null, and numbers stay 0.
 */
package com.jh.liveinterface.dto;

import java.io.Serializable;

/**
 * What opens a live detail screen: the live source or store, and where it is.
 */
public class StartNaviDetailParams implements Serializable {
    private String liveId;
    private String storeId;
    private String appId;
    /**
     * An unset value is 0, which LiveEnum.LiveType.valueOf(int) reads as ALI; any other unknown
     * number makes valueOf throw.
     */
    private int liveType;
    private String city;
    private String province;
    /**
     * Degrees; 0 is both the unset value and a real coordinate, so 0 on its own cannot mean "no
     * location".
     */
    private double latitude;
    private double longitude;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
