package com.jh.integralinterface.dto;

/**
 * Points given for a share: whether it succeeded and the points code to show.
 */
public class IntegralSharedResp {
    /**
     * There are no setters, so these fields get values only by reflection, such as JSON parsing.
     */
    private boolean IsSuccess;
    private String Code;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getCode() {
        return Code;
    }
}
