package com.pelmedor.thirdlogininterface.interfaces;

import android.content.Intent;

import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;

/**
 * The provider's login buttons; an implementation is a View.
 */
public interface IThirdLoginView {
	void setLoginStatusChangeListener(IThirdLoginStatusChange listener);

	/**
	 * The host screen must forward its results here, or the provider's sign-in never completes.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
