package com.jh.settingcomponentinterface.interfac;

import android.content.Context;

/**
 * The settings component; the program holds none, so the profile check shows a toast instead.
 */
public interface ISettingInterface {
	void gotoPersonalInfo(Context context);
}
