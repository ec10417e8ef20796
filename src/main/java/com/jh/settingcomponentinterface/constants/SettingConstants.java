package com.jh.settingcomponentinterface.constants;

/**
 * Component name of the settings component in the registry (impl.properties).
 */
public class SettingConstants {
	/**
	 * Must match the name in impl.properties, or the component is not found.
	 */
	public static final String COMPONENTNAME = "settingcomponent";
}
