package com.jh.camlinterface.contants;

/**
 * Name of the camera component in the component registry (assets/impl.properties).
 */
public class JhCamContants {
    /**
     * Must match the camera component's key in the registry.
     */
    public static final String JHCAMTOOLCOMCONTANTS = "JhCamComponent";
}
