/*
 * Plain mutable holder for one camera's identifiers and access credentials, all kept as String.
 * Each field has a matching getter and setter with no checks, so any value, including null or
 * empty, is stored exactly as given. It implements Serializable, and since every field is a
 * String, the whole object can be written by Java serialization.
 */
package com.jh.dto;

import java.io.Serializable;

public class CameraDto implements Serializable {
    /**
     * Field names mix cases: ApplyName, MAC, UID and the like start upper-case, while channelNo,
     * password and account start lower-case. Anything that maps by field name must use these exact
     * spellings.
     */
    private String ApplyName;
    private String AuthKey;
    private String MAC;
    private String UID;
    private String LiveDomain;
    private String JHmac;
    private String UIDRequest;
    private String SerialNumber;
    /**
     * The channel number is kept as text, so a value such as "01" keeps its leading zero.
     */
    private String channelNo;
    private String password;
    private String account;

    public String getUIDRequest() {
        return UIDRequest;
    }

    public void setUIDRequest(String UIDRequest) {
        this.UIDRequest = UIDRequest;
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

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String mAC) {
        MAC = mAC;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String uID) {
        UID = uID;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getLiveDomain() {
        return LiveDomain;
    }

    public void setLiveDomain(String liveDomain) {
        LiveDomain = liveDomain;
    }

    public String getJHmac() {
        return JHmac;
    }

    public void setJHmac(String jHmac) {
        JHmac = jHmac;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

}
