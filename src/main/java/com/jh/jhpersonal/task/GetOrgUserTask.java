/*
 * Runs the org-user check as a JHBaseTask: doTask posts the subclass's request as JSON and parses
 * the reply, then success or fail hands the outcome to the ICallBack.
 */
package com.jh.jhpersonal.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.jhpersonal.dto.GetOrgUserResDto;
import com.jh.jhpersonal.dto.RequestOrgUserDto;
import com.jh.jhpersonal.task.callback.ICallBack;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

/**
 * Asks whether a user may operate for an organisation (EBCAddress + "OrgUser/GetOrgUser"); the
 * subclass builds the request.
 */
public abstract class GetOrgUserTask extends JHBaseTask {
	private final ICallBack<GetOrgUserResDto> callBack;
	private final Context context;
	private GetOrgUserResDto result;

	public GetOrgUserTask(ICallBack<GetOrgUserResDto> callBack, Context context) {
		this.callBack = callBack;
		this.context = context;
	}

	/**
	 * Called once per doTask, just before the post; its fields become the JSON body.
	 */
	public abstract RequestOrgUserDto initRequest();

	@Override
	public void doTask() throws JHException {
		try {
			String reply = ContextDTO.getWebClient().request(
					AddressConfig.getInstance().getAddress("EBCAddress") + "OrgUser/GetOrgUser",
					GsonUtil.format(initRequest()));
			result = GsonUtil.parseMessage(reply, GetOrgUserResDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e.getMessage());
		}
		// A reply that parses to nothing becomes a failure, so success never hands on null.
		if (result == null) {
			throw new JHException("bad reply");
		}
	}

	@Override
	public void success() {
		callBack.success(result);
	}

	@Override
	public void fail(String errorMessage) {
		// Network state is read when the failure is reported, so isNoNetWork reflects that moment
		// rather than the time of the request.
		callBack.fail(errorMessage, !NetStatus.hasNet(context));
	}
}
