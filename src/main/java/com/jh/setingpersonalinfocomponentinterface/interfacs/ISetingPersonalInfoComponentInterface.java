/*
 * Checks whether an account's personal info is set, either locally or not, starts that info, and
 * registers a status listener.
 */
package com.jh.setingpersonalinfocomponentinterface.interfacs;

import android.content.Context;

public interface ISetingPersonalInfoComponentInterface {
	boolean isSetPersonalInfo(Context context, String accoundId, boolean isLocal);

	void initPersonalInfo(Context context, String accoundId);

	void setiGetInfoStatus(Context context, IGetInfoStatus iGetInfoStatus);
}
