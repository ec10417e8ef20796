package com.jh.qgp.goodsmine.dto;

/** One field of a user's info and its new value. */
public class UpdateUserDataBaseParam {
    /**
     * Write-only: these are sent as JSON, and the field names are the keys.
     */
    private String Key;
    private String Value;

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }
}
