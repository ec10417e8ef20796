/*
 * Holds the component id string of the evaluation plugin component.
 */
package com.jh.qgp.suningpingjia_interface.constants;

public class YijieToSuningPinjiaConstants {
    public static String QGPSuningPinjiaComponentInterface = "QGPSuningPinjiaComponentInterface";//苏宁评价插件组件id
}
