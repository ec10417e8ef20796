package com.jh.commercia.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.exception.JHException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * One news article of a part list (Gson names as the news service sends them), and the result of
 * a favourite request on it (result, error).
 */
public class ReturnNewsDTO implements Serializable {
	/**
	 * Passed as an intent extra, so the class must stay Serializable with a fixed id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The names are the service's JSON keys, which Gson matches as written.
	 */
	private String NewsId;
	private String Title;
	private int Status;
	private int ModifyType;
	private String NewsUrl;
	private Date PublishTime;
	private boolean result;
	private String error;

	public String getNewsId() {
		return NewsId;
	}

	public String getTitle() {
		return Title;
	}

	public int getStatus() {
		return Status;
	}

	public int getModifyType() {
		return ModifyType;
	}

	public Date getPublishTime() {
		return PublishTime;
	}

	/**
	 * The article's page: its url, a relative one under the news service (INFOAddress).
	 */
	public String getNewsUrlWithAdd() {
		// The "http" prefix also covers https, and an empty url is returned as is.
		if (TextUtils.isEmpty(NewsUrl) || NewsUrl.startsWith("http")) {
			return NewsUrl;
		}
		// No separator is added: "a/1.html" is appended directly to the INFOAddress value.
		return AddressConfig.getInstance().getAddress("INFOAddress") + NewsUrl;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Fetches the article's HTML and keeps it in the file cache of its url for offline reading.
	 */
	public String queryHtml(Activity activity) throws JHException {
		String url = getNewsUrlWithAdd();
		String html;
		try {
			html = ContextDTO.getWebClient().getData(url);
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e.getMessage());
		}
		// Keyed by the full url, so reading back needs the same getNewsUrlWithAdd() result.
		File file = FileCache.getInstance(activity).getFile(url);
		if (file != null) {
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(html.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return html;
	}
}
