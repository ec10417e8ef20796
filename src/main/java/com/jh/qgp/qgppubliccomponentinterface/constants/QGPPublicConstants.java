/*
 * Defines a shared string constant for the localized shop home app id.
 */
package com.jh.qgp.qgppubliccomponentinterface.constants;

public class QGPPublicConstants {

    public static final String SHOPHOME_APPID = "shophome_appid";//本地化的 app id

}
