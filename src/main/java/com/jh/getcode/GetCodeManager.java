/*
 * doTask() runs on the executor's thread and keeps the reply; success() then stores the reply's
 * Data in the static code that getLastCode() returns. The code therefore stays null until the
 * first fetch succeeds, and a failed fetch leaves the previous code in place.
 */
package com.jh.getcode;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the signed-in employee's organisation code after an organisation user signs in and
 * keeps it; the callback, when given, is told the code or the error.
 */
public class GetCodeManager {
	public interface IGetCodeCallBack {
		void success(String code);

		void fail(String errorMessage);
	}

	private static String code;

	public static String getLastCode() {
		return code;
	}

	private static class Reply {
		private boolean IsSuccess;
		private String Message;
		private String Data;
	}

	public static void getCode(final IGetCodeCallBack callBack) {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			private Reply reply;

			@Override
			public void doTask() throws JHException {
				Map<String, String> req = new HashMap<String, String>();
				req.put("UserId", ContextDTO.getCurrentUserIdWithEx());
				req.put("EmployeeId", ContextDTO.getInstance().getEmployeeId());
				String url = AddressConfig.getInstance().getAddress("EBCAddress")
						+ "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/GetEmployeeCode";
				try {
					// Posts UserId and EmployeeId as JSON. A web client that was never initialised
					// becomes a JHException, so it reaches fail().
					reply = GsonUtil.parseMessage(ContextDTO.getWebClient().request(url, GsonUtil.format(req)), Reply.class);
				} catch (ContextDTO.UnInitiateException e) {
					throw new JHException(e.getMessage());
				}
				// With no reply the failure message is empty; a refused reply fails with the
				// server's Message.
				if (reply == null || !reply.IsSuccess) {
					throw new JHException(reply == null ? "" : reply.Message);
				}
			}

			@Override
			public void success() {
				// The code is stored before the callback runs, so getLastCode() called inside the
				// callback already returns it.
				code = reply.Data;
				if (callBack != null) {
					callBack.success(code);
				}
			}

			@Override
			public void fail(String errorMessage) {
				if (callBack != null) {
					callBack.fail(errorMessage);
				}
			}
		});
	}
}
