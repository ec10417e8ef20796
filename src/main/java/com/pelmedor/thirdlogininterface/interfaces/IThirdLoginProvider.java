package com.pelmedor.thirdlogininterface.interfaces;

import android.app.Activity;

/**
 * A third-party login component; the program holds none, so the login screen hides the row.
 */
public interface IThirdLoginProvider {
	/**
	 * When false, the caller keeps the provider's login row hidden.
	 */
	boolean hasShowCondition();

	IThirdLoginView getThirdLoginView(Activity activity);
}
