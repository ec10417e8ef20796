/*
 * Holds one record of a watched range on a camera as eight string fields: device and system
 * version, user, camera, store and app, and the start and end of the range. Only setters exist,
 * and nothing in the class reads the fields back. The strings are stored as given, so their format
 * is set by whoever fills them.
 */
package com.jh.live.livegroup.model;

/**
 * One watched range of a live source, recorded for analytics as JSON.
 */
public class CollectVideoMsgModel {
    private String deviceType;
    private String systemVersion;
    private String user;
    private String cameraId;
    private String storeId;
    private String appId;
    private String startTime;
    private String endTime;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
