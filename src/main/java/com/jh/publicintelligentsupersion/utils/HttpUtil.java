package com.jh.publicintelligentsupersion.utils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;
import com.jh.util.GsonUtil;

/**
 * Posts a request in the background and hands the parsed reply to the callback on the main thread.
 */
public class HttpUtil {
	public static <T> void getHttpData(final Object req, final String url, final ICallBack<T> callBack,
			final Class<T> clazz) {
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			private T result;
			private boolean noNet;

			@Override
			public void doTask() throws JHException {
				if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
					noNet = true;
					throw new JHException("网络不可用");
				}
				try {
					String res = ContextDTO.getWebClient().request(url, TextUtil.parseHttpVersionRequst(req));
					result = GsonUtil.parseMessage(res, clazz);
				} catch (JHException e) {
					throw e;
				} catch (Exception e) {
					throw new JHException(e.getMessage());
				}
			}

			@Override
			public void success() {
				if (callBack != null) {
					callBack.success(result);
				}
			}

			@Override
			public void fail(String message) {
				if (callBack != null) {
					callBack.fail(message, noNet);
				}
			}
		});
	}
}
