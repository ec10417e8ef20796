/*
 * Models a search reply: a status code, a success flag, a message, a list of device records in
 * Data and a TotalCount. Every field carries Gson's @Expose, which matters only when the Gson
 * instance is built with excludeFieldsWithoutExposeAnnotation; then these fields, and only these,
 * are read and written. With Gson's default naming the JSON keys are the field names exactly, so
 * "IsSuccess" and "isSuccess" are different keys. Data is a non-static inner class, so each record
 * is tied to an enclosing ResSearchDto.
 */
package com.jh.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ResSearchDto  implements Serializable {
    
    @Expose
    private String Code;
    @Expose
    private boolean IsSuccess;
    @Expose
    private String Message;
    /**
     * The field and the element type share the name Data; in the type position List<Data> still
     * refers to the inner class. The list is null when the key is missing, not empty.
     */
    @Expose
    private List<Data> Data;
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
     * Being a non-static inner class, each Data holds a hidden reference to its enclosing
     * ResSearchDto. Java-serializing one Data therefore also writes that outer object and the list
     * it holds.
     */
    public class Data  implements Serializable {
        
        @Expose
        private String ApplyName;
        @Expose
        private String JHmac;
        /**
         * IsDelete, MaxConNum and PlayWay are Strings here but ints in CamerasRes. Gson reads a
         * JSON number into a String field as its text, so 3 becomes "3".
         */
        @Expose
        private String IsDelete;
        /**
         * Password and UIDRequest have no counterpart in CamerasRes; UIDRequest matches the field
         * of the same name in CameraDto.
         */
        @Expose
        private String Password;
        @Expose
        private String SerialNumber;
        @Expose
        private String MaxConNum;
        @Expose
        private String ChannelNo;
        /**
         * DeviceStatus and EquipmentType are ints, so an absent key leaves them at 0.
         */
        @Expose
        private int DeviceStatus;
        @Expose
        private int EquipmentType;
        @Expose
        private String DeviceName;
        @Expose
        private String DevicePwd;
        @Expose
        private String LiveDomain;
        @Expose
        private String UID;
        @Expose
        private String AuthKey;
        @Expose
        private String UIDRequest;
        @Expose
        private String DeviceModel;
        @Expose
        private String PlayWay;
        @Expose
        private String MAC;

        public String getUIDRequest() {
            return UIDRequest;
        }

        public void setUIDRequest(String UIDRequest) {
            this.UIDRequest = UIDRequest;
        }

        public void setApplyName(String ApplyName) {
            this.ApplyName = ApplyName;
        }
        public String getApplyName() {
            return ApplyName;
        }

        public void setJHmac(String JHmac) {
            this.JHmac = JHmac;
        }
        public String getJHmac() {
            return JHmac;
        }

        public void setIsDelete(String IsDelete) {
            this.IsDelete = IsDelete;
        }
        public String getIsDelete() {
            return IsDelete;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }
        public String getPassword() {
            return Password;
        }

        public void setSerialNumber(String SerialNumber) {
            this.SerialNumber = SerialNumber;
        }
        public String getSerialNumber() {
            return SerialNumber;
        }

        public void setMaxConNum(String MaxConNum) {
            this.MaxConNum = MaxConNum;
        }
        public String getMaxConNum() {
            return MaxConNum;
        }

        public void setChannelNo(String ChannelNo) {
            this.ChannelNo = ChannelNo;
        }
        public String getChannelNo() {
            return ChannelNo;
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

        public void setLiveDomain(String LiveDomain) {
            this.LiveDomain = LiveDomain;
        }
        public String getLiveDomain() {
            return LiveDomain;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }
        public String getUID() {
            return UID;
        }

        public void setAuthKey(String AuthKey) {
            this.AuthKey = AuthKey;
        }
        public String getAuthKey() {
            return AuthKey;
        }

        public void setDeviceModel(String DeviceModel) {
            this.DeviceModel = DeviceModel;
        }
        public String getDeviceModel() {
            return DeviceModel;
        }

        public void setPlayWay(String PlayWay) {
            this.PlayWay = PlayWay;
        }
        public String getPlayWay() {
            return PlayWay;
        }

        public void setMAC(String MAC) {
            this.MAC = MAC;
        }
        public String getMAC() {
            return MAC;
        }

    }

}
