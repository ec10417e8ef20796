package com.jh.qgpgoodscomponentnew.dto;

/**
 * The reply to an arrival reminder: whether it is set, and the service's words.
 */
public class SetArriveGoodsRemindResp {
    private final boolean success;
    /**
     * The service's message on success, or the failure message on failure.
     */
    private final String data;

    public SetArriveGoodsRemindResp(boolean success, String data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
