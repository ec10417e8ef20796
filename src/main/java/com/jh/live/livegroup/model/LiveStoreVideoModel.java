/*
 * Holds a store's live-video result: status fields (success flag, message, code), display settings
 * such as title, offline image, store icon and business hours, and a list of Datas entries, one
 * per equipment. The list adapter reads each Datas entry's title, image URL, liveLine and default
 * flag to build and select its rows. Every field is plain state with a getter and setter, and
 * nothing is checked or derived here.
 */
package com.jh.live.livegroup.model;

import com.jh.liveinterface.dto.ResLiveKeysDto;

import java.util.List;

public class LiveStoreVideoModel {

    private String businessHours;
    /**
     * IsSuccess, Message and Code are stored as given and are not checked against each other.
     */
    private boolean IsSuccess;
    private String Message;
    private String Code;
    /**
     * This layType is separate from the layType on each Datas entry, and setting one does not
     * change the other.
     */
    private int layType;
    private String title;
    private String liveOfflineImage;
    private String storeIcon;
    /**
     * This may be null until set; the adapter reads its size with no check, so it must be non-null
     * before being passed there.
     */
    private List<Datas> datas;

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCode() {
        return Code;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * The getter is named getIsSuccess rather than isIsSuccess, so code that looks up accessors by
     * name must use this form.
     */
    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMessage() {
        return Message;
    }

    public void setLayType(int layType) {
        this.layType = layType;
    }

    public int getLayType() {
        return layType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiveOfflineImage(String liveOfflineImage) {
        this.liveOfflineImage = liveOfflineImage;
    }

    public String getLiveOfflineImage() {
        return liveOfflineImage;
    }

    public void setStoreIcon(String storeIcon) {
        this.storeIcon = storeIcon;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setDatas(List<Datas> datas) {
        this.datas = datas;
    }

    public List<Datas> getDatas() {
        return datas;
    }

    /**
     * One equipment entry. Only liveLine, isDefault, equipmentTitle and equipmentImgUrl are read
     * by the adapter shown here.
     */
    public static class Datas {

        private String equipmentId;
        private String equipmentName;
        /**
         * The adapter shows at most the last three characters of this title, with symbols removed.
         */
        private String equipmentTitle;
        /**
         * An empty value makes the adapter show its placeholder image instead of a thumbnail.
         */
        private String equipmentImgUrl;
        private String liveId;
        private int liveType;
        private String liveUrl;
        private boolean supportBarrage;
        private boolean supportPlayBack;
        private boolean NeedAuth;
        /**
         * The adapter uses this only while nothing is selected, so only the first default entry
         * bound becomes the initial selection.
         */
        private boolean isDefault;
        private int layType;
        private String maxP2Pnum;
        private String playType;
        /**
         * The adapter treats 1 as a clickable row with an image, 0 as a row that shows its image
         * but ignores clicks, and any other value as a row with neither.
         */
        private int liveLine;
        private String layTypeName;
        /**
         * Unlike the other booleans, which default to false, this starts true.
         */
        private boolean isClick = true;
        /**
         * This may be null until set; the list is returned as stored.
         */
        private List<ResLiveKeysDto> liveKeys;

        public String getEquipmentId() {
            return equipmentId;
        }

        public int getLayType() {
            return layType;
        }

        public void setLayType(int layType) {
            this.layType = layType;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getEquipmentTitle() {
            return equipmentTitle;
        }

        public void setEquipmentTitle(String equipmentTitle) {
            this.equipmentTitle = equipmentTitle;
        }

        public int getLiveLine() {
            return liveLine;
        }

        public void setLiveLine(int liveLine) {
            this.liveLine = liveLine;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }

        public void setLayTypeName(String layTypeName) {
            this.layTypeName = layTypeName;
        }

        public String getLayTypeName() {
            return layTypeName;
        }

        public void setNeedAuth(boolean NeedAuth) {
            this.NeedAuth = NeedAuth;
        }

        public boolean getNeedAuth() {
            return NeedAuth;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public void setEquipmentImgUrl(String equipmentImgUrl) {
            this.equipmentImgUrl = equipmentImgUrl;
        }

        public String getEquipmentImgUrl() {
            return equipmentImgUrl;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setSupportBarrage(boolean supportBarrage) {
            this.supportBarrage = supportBarrage;
        }

        public boolean getSupportBarrage() {
            return supportBarrage;
        }

        public void setSupportPlayBack(boolean supportPlayBack) {
            this.supportPlayBack = supportPlayBack;
        }

        public boolean getSupportPlayBack() {
            return supportPlayBack;
        }

        public void setMaxP2Pnum(String maxP2Pnum) {
            this.maxP2Pnum = maxP2Pnum;
        }

        public String getMaxP2Pnum() {
            return maxP2Pnum;
        }

        public void setPlayType(String playType) {
            this.playType = playType;
        }

        public String getPlayType() {
            return playType;
        }

        public void setLiveKeys(List<ResLiveKeysDto> liveKeys) {
            this.liveKeys = liveKeys;
        }

        public List<ResLiveKeysDto> getLiveKeys() {
            return liveKeys;
        }
    }
}
