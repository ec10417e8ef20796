/*
 * Plain data holder for a store-detail result: status fields plus a StoreConfig tree holding a
 * navigation title, a list of TopModes and a list of Sections, where each Sections pairs a list of
 * SectionTitles with a list of SectionRows. The classes only get and set fields; nothing here
 * links a title to a row, orders the lists or checks that they match in length. TopModes and
 * SectionRows have the same four String fields but are separate types, so one cannot be passed
 * where the other is expected.
 */
package com.jh.live.tasks.dtos.results;

import com.jh.live.tasks.dtos.BaseDto;

import java.util.List;

/**
 * Gson's reflection also covers fields declared in the superclass BaseDto, so any fields declared
 * there share the same JSON object as these four.
 */
public class ResLiveStoreNewDetailDto extends BaseDto{

    private String Code;
    private boolean IsSuccess;
    private String Message;
    /**
     * Unlike Code, IsSuccess and Message, this field starts lower-case, so under Gson's default
     * naming its JSON key is storeConfig, not StoreConfig.
     */
    private StoreConfig storeConfig;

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

    public void setStoreConfig(StoreConfig storeConfig) {
        this.storeConfig = storeConfig;
    }

    public StoreConfig getStoreConfig() {
        return storeConfig;
    }

    public static class StoreConfig {
        private String naviTitle;
        private List<TopModes> topModes;
        private List<Sections> sections;

        public void setNaviTitle(String naviTitle) {
            this.naviTitle = naviTitle;
        }

        public String getNaviTitle() {
            return naviTitle;
        }

        public void setTopModes(List<TopModes> topModes) {
            this.topModes = topModes;
        }

        public List<TopModes> getTopModes() {
            return topModes;
        }

        public void setSections(List<Sections> sections) {
            this.sections = sections;
        }

        public List<Sections> getSections() {
            return sections;
        }
    }

    public static class TopModes {

        private String modleIdentity;
        private String jsonData;
        private String contentType;
        private String contentURL;

        public void setModleIdentity(String modleIdentity) {
            this.modleIdentity = modleIdentity;
        }

        public String getModleIdentity() {
            return modleIdentity;
        }

        /**
         * jsonData is a String, so nested JSON arrives as escaped text that the reader must parse
         * again; a JSON object in this position instead of a string makes Gson throw rather than
         * bind.
         */
        public void setJsonData(String jsonData) {
            this.jsonData = jsonData;
        }

        public String getJsonData() {
            return jsonData;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentURL(String contentURL) {
            this.contentURL = contentURL;
        }

        public String getContentURL() {
            return contentURL;
        }
    }

    public static class Sections {
        private List<SectionTitles> sectionTitles;
        private List<SectionRows> sectionRows;

        public void setSectionTitles(List<SectionTitles> sectionTitles) {
            this.sectionTitles = sectionTitles;
        }

        public List<SectionTitles> getSectionTitles() {
            return sectionTitles;
        }

        public void setSectionRows(List<SectionRows> sectionRows) {
            this.sectionRows = sectionRows;
        }

        public List<SectionRows> getSectionRows() {
            return sectionRows;
        }
    }

    public static class SectionRows {

        private String modleIdentity;
        private String jsonData;
        private String contentType;
        private String contentURL;

        public void setModleIdentity(String modleIdentity) {
            this.modleIdentity = modleIdentity;
        }

        public String getModleIdentity() {
            return modleIdentity;
        }

        public void setJsonData(String jsonData) {
            this.jsonData = jsonData;
        }

        public String getJsonData() {
            return jsonData;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentURL(String contentURL) {
            this.contentURL = contentURL;
        }

        public String getContentURL() {
            return contentURL;
        }
    }

    public static class SectionTitles {

        private String title;
        /**
         * index is an int and stays 0 when the key is absent, so a missing index cannot be told
         * apart from a real index of 0.
         */
        private int index;
        private boolean isShow;
        private boolean isSelect;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public boolean getIsShow() {
            return isShow;
        }

        /**
         * The accessors say selected while the field is isSelect; Gson binds by field, so the JSON
         * key follows isSelect, whereas bean-based tools would see a property named selected.
         */
        public void setSelected(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public boolean isSelected() {
            return isSelect;
        }
    }
}
