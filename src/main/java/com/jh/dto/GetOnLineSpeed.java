package com.jh.dto;

import java.util.List;

/**
 * The live server's statistics of a camera's stream: its current speed in bits per second.
 */
public class GetOnLineSpeed {
    private boolean IsSuccess;
    private List<StreamInfo> StreamList;

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public List<StreamInfo> getStreamList() {
        return StreamList;
    }

    public static class StreamInfo {
        /**
         * Sent as text in bits per second; the reader has to parse it.
         */
        private String Speed;

        public String getSpeed() {
            return Speed;
        }
    }
}
