/*
 * Describes one camera device as a mutable record, with identifiers, credentials and streaming
 * settings as strings and status-like values as ints. Each field has an unchecked getter and
 * setter. Unlike CameraDto it does not implement Serializable, so an instance cannot be written by
 * Java object serialization.
 */
package com.jh.dto;

public class CamerasRes {
    private String ApplyName;
    private String AuthKey;
    private String DeviceModel;
    private String DeviceName;
    /**
     * The device password is returned by getDevicePwd exactly as it was stored.
     */
    private String DevicePwd;
    /**
     * DeviceStatus, EquipmentType, IsDelete, MaxConNum and PlayWay are ints, so they start at 0
     * and cannot hold null. A value that was never set reads back as 0, the same as an explicit 0.
     */
    private int DeviceStatus;
    private int EquipmentType;
    private int IsDelete;
    private String JHmac;
    private String LiveDomain;
    private String MAC;
    /**
     * MaxConNum and PlayWay are ints here, whereas ResSearchDto.Data keeps them as Strings, so
     * moving a value between the two needs a parse, e.g. "4" becomes 4.
     */
    private int MaxConNum;
    private int PlayWay;
    private String SerialNumber;
    private String UID;
    /**
     * ChannelNo is a String, as in CameraDto and ResSearchDto.Data; only the capitalization of the
     * field name differs between these classes.
     */
    private String ChannelNo;

    public String getChannelNo() {
        return ChannelNo;
    }

    public void setChannelNo(String channelNo) {
        ChannelNo = channelNo;
    }

    public String getApplyName() {
        return ApplyName;
    }

    public void setApplyName(String applyName) {
        ApplyName = applyName;
    }

    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDevicePwd() {
        return DevicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        DevicePwd = devicePwd;
    }

    public int getDeviceStatus() {
        return DeviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        DeviceStatus = deviceStatus;
    }

    public int getEquipmentType() {
        return EquipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        EquipmentType = equipmentType;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    public String getJHmac() {
        return JHmac;
    }

    public void setJHmac(String jHmac) {
        JHmac = jHmac;
    }

    public String getLiveDomain() {
        return LiveDomain;
    }

    public void setLiveDomain(String liveDomain) {
        LiveDomain = liveDomain;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String mAC) {
        MAC = mAC;
    }

    public int getMaxConNum() {
        return MaxConNum;
    }

    public void setMaxConNum(int maxConNum) {
        MaxConNum = maxConNum;
    }

    public int getPlayWay() {
        return PlayWay;
    }

    public void setPlayWay(int playWay) {
        PlayWay = playWay;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String uID) {
        UID = uID;
    }

}
