/*
 * Fetches a nearby-search result for the store map and maps its JSON into a SearchResultDTO.
 * Subclasses supply the full request URL through initReqUrl. doTask reads that URL, fetches it
 * with getData and fills mResult, which success later hands to the ISearchStoreMapCallBack. Every
 * failure path in doTask throws JHException with a localized message, so the framework routes it
 * to fail.
 */
package com.jh.storeslivecomponent.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.net.NoNetWorkException;
import com.jh.searchinterface.dto.ResultHeadDTO;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.storeslivecomponent.interfaces.ISearchStoreMapCallBack;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件搜索，返回地图坐标点集合 用于地图门店
 */
public abstract class SearchStoreMapTask extends JHBaseTask{

	private ISearchStoreMapCallBack mCallBack; // 回调
	private SearchResultDTO mResult;

	public SearchStoreMapTask(ISearchStoreMapCallBack callback) {
		mCallBack = callback;
	}

	/**
	 * Called inside doTask on each run, so the URL is built at run time. It must return a complete
	 * URL, which is logged before use.
	 */
	public abstract String initReqUrl();

	@Override
	protected int getPriority() {
		// This priority value is handed to the task framework, which decides how 4 ranks against
		// other tasks.
		return 4;
	}

	@Override
	public void doTask() throws JHException {

		Context context = AppSystem.getInstance().getContext()
				.getApplicationContext();
		if (!NetStatus.hasNet(context)) {
			throw new JHException(
					context.getString(R.string.stores_error_no_network));
		}

		// Errors are printed and fail the task; only a bad Head is passed over (below).
		try {
			String req = initReqUrl();
			LogUtil.println("url----" + req);
			JHHttpClient hc = ContextDTO.getWebClient();
			String res = hc.getData(req);
			// A null or malformed body throws JSONException here, which fails the task.
			JSONObject obj = new JSONObject(res);
			mResult = new SearchResultDTO();
			try {
				// Head is URL-decoded as GBK text before Gson parsing. Any failure here leaves the
				// head unset but lets the task go on.
				String h = obj.getString("Head");
				h = URLDecoder.decode(h, "gbk");
				mResult.setHead(GsonUtil.parseMessage(h, ResultHeadDTO.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The remaining three keys are required. getString throws JSONException when one is
			// missing, and the task then fails with the data error message.
			mResult.setObjA_Price(obj.getString("ObjA_Price"));
			mResult.setObjCollection(obj.getString("ObjCollection"));
			mResult.setParagraph(obj.getString("Paragraph"));
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(context.getString(R.string.stores_data_error));
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JHException(context.getString(R.string.stores_data_error));
		} catch (NoNetWorkException e) {
			e.printStackTrace();
			throw new JHException(context.getString(R.string.stores_error_no_network));
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException(context.getString(R.string.stores_data_error));
		}
	}

	@Override
	public void success() {
		if (mCallBack != null) {
			mCallBack.success(mResult);
		}
	}

	@Override
	public void fail(String errorMessage) {
		// The base fail handling runs only when no callback was given.
		if (mCallBack != null) {
			mCallBack.fail(errorMessage);
		} else {
			super.fail(errorMessage);
		}
	}

}
