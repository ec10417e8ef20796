/*
 * asyncLogin queues a task on JHTaskExecutor. doTask posts the account, password, app id and
 * aliyunAuthen as JSON and keeps the raw reply. success then passes that reply to sendLogin, which
 * stores it as the session. An ILoginSuccess set by setLoginCallBack is one-shot: it is cleared
 * before it runs.
 */
package com.jh.common.login;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with account and password at the login service (PublicUrls.getLoginAddress). On success
 * the session is started and the login broadcast, then ILoginResult.success runs; on failure
 * ILoginResult.failed gets the service's message, or "601" when it asks for the captcha first.
 */
public class LoginTask {
	public interface ILoginResult {
		void success(String account, String password);

		void failed(String errorMessage);
	}

	/**
	 * Static, so it is shared by every LoginTask; one waiting caller at a time.
	 */
	private static ILoginSuccess loginCallBack;
	private Context context;

	public LoginTask(Context context) {
		// The Application context, so a queued task does not hold on to the activity.
		this.context = context.getApplicationContext();
	}

	public static void setLoginCallBack(ILoginSuccess callBack) {
		loginCallBack = callBack;
	}

	/**
	 * Filled by Gson from the reply's fields of the same names.
	 */
	private static class LoginReply {
		private boolean IsSuccess;
		private String Message;
		private String Code;
	}

	public void asyncLogin(final String account, final String password,
			final String aliyunAuthen, final ILoginResult result) {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			// Kept between doTask and success, which runs after it and hands the raw reply to the
			// session.
			private String reply;

			@Override
			public void doTask() throws JHException {
				Map<String, String> req = new HashMap<String, String>();
				req.put("Account", account);
				req.put("Password", password);
				req.put("AppId", AppSystem.getInstance().getAppId());
				req.put("AliyunAuthen", aliyunAuthen);
				try {
					reply = ContextDTO.getWebClient().request(
							PublicUrls.getLoginAddress(false), GsonUtil.format(req));
				} catch (ContextDTO.UnInitiateException e) {
					throw new JHException(e.getMessage());
				}
				LoginReply res = GsonUtil.parseMessage(reply, LoginReply.class);
				// An unreadable reply fails with an empty message.
				if (res == null) {
					throw new JHException("");
				}
				if (!res.IsSuccess) {
					// Code "601" wins over Message: IsSuccess false, Code "601", Message "x" fails
					// with "601".
					throw new JHException("601".equals(res.Code) ? "601" : res.Message);
				}
			}

			@Override
			public void success() {
				// The account is saved before the session starts and the login is broadcast.
				SharedPreferencesUtil.getInstance().saveAccount(account, password);
				ILoginService.getIntance().sendLogin(context, reply, false);
				if (loginCallBack != null) {
					ILoginSuccess callBack = loginCallBack;
					// Cleared before the call, so it runs once even if the callback starts another
					// login.
					loginCallBack = null;
					callBack.loginSuccess();
				}
				result.success(account, password);
			}

			@Override
			public void fail(String errorMessage) {
				result.failed(errorMessage);
			}
		});
	}
}
