/*
 * Runs as a BaseTask. doTask builds the check URL from the configured address, posts the request
 * DTO as JSON and parses the reply into a field. success then hands that field to the callback,
 * and fail hands over the error message. doTask must finish before success reads the reply.
 */
package com.jh.setingpersonalinfocomponent.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.setingpersonalinfocomponent.bean.CheckSetPersonInfoReqDTO;
import com.jh.setingpersonalinfocomponent.bean.CheckSetPersonInfoResDTO;
import com.jh.setingpersonalinfocomponent.callback.IAddResult;
import com.jh.util.GsonUtil;

/**
 * Asks the user service whether the user has filled in the required personal information; the
 * reply (CheckSetPersonInfoResDTO) goes to success, a failed request to fail.
 */
public class CheckSetPersonalInfoTask extends BaseTask {
	private IAddResult callBack;
	private CheckSetPersonInfoReqDTO reqDTO;
	private Context context;
	private CheckSetPersonInfoResDTO resDTO;

	public CheckSetPersonalInfoTask(IAddResult callBack, CheckSetPersonInfoReqDTO reqDTO, Context context) {
		this.callBack = callBack;
		this.reqDTO = reqDTO;
		this.context = context;
	}

	@Override
	public void doTask() throws JHException {
		// A null request is reported as an error before any network call is made.
		if (reqDTO == null) {
			throw new JHException("Network_requests_userId_is_empty");
		}
		String url = AddressConfig.getInstance().getCBCAddress()
				+ "Pelmedor.AMP.CBC.SV.UserSV.svc/CheckSetPersonInfo";
		try {
			resDTO = GsonUtil.parseMessage(ContextDTO.getWebClient().request(url, GsonUtil.format(reqDTO)),
					CheckSetPersonInfoResDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e.getMessage());
		}
	}

	@Override
	public void success() {
		callBack.success(resDTO);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
