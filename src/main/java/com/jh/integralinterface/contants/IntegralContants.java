package com.jh.integralinterface.contants;

/**
 * Name of the integral (points) component in the component registry.
 */
public class IntegralContants {
    /**
     * This is the registry lookup key and must match the name the component registers under.
     */
    public static final String INTEGRALCOMCONTANTS = "IntegralComponent";
}
