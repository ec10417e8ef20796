package com.jh.qgp.core;

import com.jh.eventControler.EventControler;

/**
 * The goods components' access to the app's shared services: the event bus and the selected city.
 */
public class CoreApi {
    private static final CoreApi INSTANCE = new CoreApi();
    private String cityCode = "";

    public static CoreApi getInstance() {
        return INSTANCE;
    }

    /** The app's one event bus, the same as EventControler.getDefault(). */
    public EventControler getEventControler() {
        return EventControler.getDefault();
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode == null ? "" : cityCode;
    }
}
