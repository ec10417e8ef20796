/*
 * Plain data holder for a camera-list result: status fields (Code, IsSuccess, Message), a list of
 * records in Data and an int TotalCount. Every field carries Gson's @Expose, so a Gson instance
 * built with excludeFieldsWithoutExposeAnnotation still reads and writes all of them. The
 * accessors only get and set fields, with no checks or conversion, so values stay exactly as
 * parsed or set. Each record is the nested Data class, whose fields name a device, channel, store
 * and live stream.
 */
package com.jh.live.tasks.dtos;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * The implicit no-argument constructor lets Gson build the object, and any key missing from the
 * JSON leaves its field at the Java default: null for objects, false for IsSuccess, 0 for
 * TotalCount.
 */
public class ResultGetCameraDatas {

    /**
     * Under Gson's default naming the JSON key is the field name as written, leading capital
     * included, so renaming a field changes the key it binds to.
     */
    @Expose
    private String Code;
    @Expose
    private boolean IsSuccess;
    @Expose
    private String Message;
    /**
     * The field shares its name with the nested type Data, and in a type position the name means
     * the nested class. It is null when the key is absent, so code that iterates it must check for
     * null first.
     */
    @Expose
    private List<Data> Data;
    /**
     * TotalCount is read separately and is never derived from the size of Data here, so the two
     * can differ.
     */
    @Expose
    private int TotalCount;

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCode() {
        return Code;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMessage() {
        return Message;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    public List<Data> getData() {
        return Data;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * Static and Serializable, so a record can exist without an outer result and can go through
     * Java serialization alone, while the outer class is not Serializable. No serialVersionUID is
     * declared, so the JVM computes one from the class shape and adding or removing fields changes
     * it.
     */
    public static class Data implements Serializable {

        @Expose
        private String AuthKey;
        @Expose
        private String ChannelNo;
        @Expose
        private String DefaulImg;
        @Expose
        private String DeviceModel;
        @Expose
        private String DeviceName;
        @Expose
        private String DevicePwd;
        /**
         * DeviceStatus and EquipmentType are ints while the other status-like fields are Strings,
         * so a non-numeric JSON value for either int makes Gson throw a JsonSyntaxException.
         */
        @Expose
        private int DeviceStatus;
        @Expose
        private int EquipmentType;
        @Expose
        private String IsDelete;
        @Expose
        private String JHmac;
        @Expose
        private String LiveDomain;
        @Expose
        private String LiveTitle;
        @Expose
        private String MAC;
        /**
         * Kept as text, so any numeric use needs parsing by the caller.
         */
        @Expose
        private String MaxConNum;
        /**
         * NoStartTime and NoEndTime are plain Strings with no format enforced here; parsing or
         * comparing them is left to callers.
         */
        @Expose
        private String NoEndTime;
        @Expose
        private String NoStartTime;
        @Expose
        private String OnlineStatus;
        @Expose
        private String PlayWay;
        @Expose
        private String StoreId;
        @Expose
        private String SerialNumber;
        @Expose
        private String StoreName;
        @Expose
        private String UID;
        @Expose
        private String ApplyName;


        public void setApplyName(String ApplyName) {
            this.ApplyName = ApplyName;
        }

        public String getApplyName() {
            return ApplyName;
        }

        public void setAuthKey(String AuthKey) {
            this.AuthKey = AuthKey;
        }

        public String getAuthKey() {
            return AuthKey;
        }

        public void setChannelNo(String ChannelNo) {
            this.ChannelNo = ChannelNo;
        }

        public String getChannelNo() {
            return ChannelNo;
        }

        public void setDefaulImg(String DefaulImg) {
            this.DefaulImg = DefaulImg;
        }

        public String getDefaulImg() {
            return DefaulImg;
        }

        public void setDeviceModel(String DeviceModel) {
            this.DeviceModel = DeviceModel;
        }

        public String getDeviceModel() {
            return DeviceModel;
        }

        public void setDeviceName(String DeviceName) {
            this.DeviceName = DeviceName;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDevicePwd(String DevicePwd) {
            this.DevicePwd = DevicePwd;
        }

        public String getDevicePwd() {
            return DevicePwd;
        }

        public void setDeviceStatus(int DeviceStatus) {
            this.DeviceStatus = DeviceStatus;
        }

        public int getDeviceStatus() {
            return DeviceStatus;
        }

        public void setEquipmentType(int EquipmentType) {
            this.EquipmentType = EquipmentType;
        }

        public int getEquipmentType() {
            return EquipmentType;
        }

        public void setIsDelete(String IsDelete) {
            this.IsDelete = IsDelete;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setJHmac(String JHmac) {
            this.JHmac = JHmac;
        }

        public String getJHmac() {
            return JHmac;
        }

        public void setLiveDomain(String LiveDomain) {
            this.LiveDomain = LiveDomain;
        }

        public String getLiveDomain() {
            return LiveDomain;
        }

        public void setLiveTitle(String LiveTitle) {
            this.LiveTitle = LiveTitle;
        }

        public String getLiveTitle() {
            return LiveTitle;
        }

        public void setMAC(String MAC) {
            this.MAC = MAC;
        }

        public String getMAC() {
            return MAC;
        }

        public void setMaxConNum(String MaxConNum) {
            this.MaxConNum = MaxConNum;
        }

        public String getMaxConNum() {
            return MaxConNum;
        }

        public void setNoEndTime(String NoEndTime) {
            this.NoEndTime = NoEndTime;
        }

        public String getNoEndTime() {
            return NoEndTime;
        }

        public void setNoStartTime(String NoStartTime) {
            this.NoStartTime = NoStartTime;
        }

        public String getNoStartTime() {
            return NoStartTime;
        }

        public void setOnlineStatus(String OnlineStatus) {
            this.OnlineStatus = OnlineStatus;
        }

        public String getOnlineStatus() {
            return OnlineStatus;
        }

        public void setPlayWay(String PlayWay) {
            this.PlayWay = PlayWay;
        }

        public String getPlayWay() {
            return PlayWay;
        }

        public void setSerialNumber(String SerialNumber) {
            this.SerialNumber = SerialNumber;
        }

        public String getSerialNumber() {
            return SerialNumber;
        }

        /**
         * Here the getter comes first and the setter's parameter is lower-case, so the assignment
         * needs no this prefix; the behaviour matches the other accessors.
         */
        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String storeId) {
            StoreId = storeId;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getUID() {
            return UID;
        }


    }
}
