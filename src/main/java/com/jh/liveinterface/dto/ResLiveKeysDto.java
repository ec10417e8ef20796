package com.jh.liveinterface.dto;

import java.io.Serializable;

/**
 * One key of a live source (mac, channel number, auth key, ...) as a name/value pair.
 */
public class ResLiveKeysDto implements Serializable {
    /**
     * Name and value may each be null. FactoryParamDto.getKey skips entries with a null name.
     */
    private String KeyName;
    private String KeyValue;

    public String getKeyName() {
        return KeyName;
    }

    public void setKeyName(String keyName) {
        KeyName = keyName;
    }

    public String getKeyValue() {
        return KeyValue;
    }

    public void setKeyValue(String keyValue) {
        KeyValue = keyValue;
    }
}
