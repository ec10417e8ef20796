package com.jh.liveinterface.contants;

/**
 * Names of the live component in the component registry (assets/impl.properties).
 */
public class LiveContants {
    /**
     * Must match the component's name in assets/impl.properties exactly.
     */
    public static final String LIVECOMCONTANTS = "LiveComponent";
}
