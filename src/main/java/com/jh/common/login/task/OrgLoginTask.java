/*
 * A JHBaseTask: doTask() runs the request and keeps the reply's message, and the task framework
 * then calls success() or, after a JHException, fail(). Each of these passes the result on to the
 * ITaskCallBack.
 */
package com.jh.common.login.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the user in to the organisation service with the session of the login (loginMsg, the
 * ContextDTO as JSON); the callback gets the reply's message, or the error on failure.
 */
public class OrgLoginTask extends JHBaseTask {
	private Context context;
	private String userId;
	private String loginMsg;
	private ITaskCallBack callBack;
	private String message;

	public OrgLoginTask(Context context, String userId, String loginMsg, ITaskCallBack callBack) {
		this.context = context;
		this.userId = userId;
		this.loginMsg = loginMsg;
		this.callBack = callBack;
	}

	private static class Reply {
		private boolean IsSuccess;
		private String Message;
	}

	@Override
	public void doTask() throws JHException {
		Map<String, String> req = new HashMap<String, String>();
		req.put("UserId", userId);
		req.put("LoginMsg", loginMsg);
		String url = AddressConfig.getInstance().getAddress("EBCAddress")
				+ "Pelmedor.AMP.EBC.SV.OrgLoginSV.svc/OrgLogin";
		Reply reply;
		try {
			// Posts UserId and LoginMsg as JSON, and Gson fills Reply from the reply's keys
			// because the field names match them. A web client that was never initialised
			// (UnInitiateException) becomes a JHException, so it takes the same failure path.
			reply = GsonUtil.parseMessage(ContextDTO.getWebClient().request(url, GsonUtil.format(req)), Reply.class);
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e.getMessage());
		}
		// With no reply the error text is empty; a refused reply gives the server's Message, which
		// is null if the reply lacks it.
		if (reply == null || !reply.IsSuccess) {
			throw new JHException(reply == null ? "" : reply.Message);
		}
		message = reply.Message;
	}

	@Override
	public void success() {
		callBack.success(message);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
