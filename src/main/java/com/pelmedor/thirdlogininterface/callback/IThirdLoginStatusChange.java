package com.pelmedor.thirdlogininterface.callback;

import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;

/**
 * Each callback names the provider, so one listener can serve every login type.
 */
public interface IThirdLoginStatusChange {
	void onSucess(ThirdLoginType type);

	void onStart(ThirdLoginType type);

	void onError(ThirdLoginType type, String errorMessage);

	void onCancel(ThirdLoginType type);

	void onBind(ThirdLoginType type);
}
