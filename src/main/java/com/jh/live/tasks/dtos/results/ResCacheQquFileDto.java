/*
 * Plain data holder for a result with status fields (Code, IsSuccess, Message) and a list of Files
 * entries, each holding start and end times, an id, an RTMP URL field, Mac, No and Vid, all as
 * Strings. Accessors only get and set fields, with no checks or parsing.
 */
package com.jh.live.tasks.dtos.results;

import java.util.List;

public class ResCacheQquFileDto {

    private String Code;
    private boolean IsSuccess;
    private String Message;
    private List<Files> Files;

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

    public void setFiles(List<Files> Files) {
        this.Files = Files;
    }

    public List<Files> getFiles() {
        return Files;
    }

    /**
     * Files is an inner class, not static, so each instance holds a reference to an enclosing
     * ResCacheQquFileDto and creating one with new needs such an instance.
     */
    public class Files {

        private String EndTime;
        private String FileId;
        private String FileUrl_Rtmp;
        private String Mac;
        private String No;
        private String StartTime;
        private String Vid;

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setFileId(String FileId) {
            this.FileId = FileId;
        }

        public String getFileId() {
            return FileId;
        }

        public void setFileUrl_Rtmp(String FileUrl_Rtmp) {
            this.FileUrl_Rtmp = FileUrl_Rtmp;
        }

        public String getFileUrl_Rtmp() {
            return FileUrl_Rtmp;
        }

        public void setMac(String Mac) {
            this.Mac = Mac;
        }

        public String getMac() {
            return Mac;
        }

        public void setNo(String No) {
            this.No = No;
        }

        public String getNo() {
            return No;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setVid(String Vid) {
            this.Vid = Vid;
        }

        public String getVid() {
            return Vid;
        }
    }
}
