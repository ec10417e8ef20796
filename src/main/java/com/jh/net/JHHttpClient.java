/*
 * Sends one HTTP request per call and returns the reply body as UTF-8 text. request() and
 * getData() both go through send(), which checks connectivity once and then calls open() up to
 * retryTimes + 1 times, keeping the text of the last IOException for the final JHException. open()
 * sets the timeouts and writes a body only for POST. It treats any status outside 200–299 as an
 * IOException, so such a reply is retried like a dropped connection, and it disconnects in every
 * case. The settings are plain fields read on each call, so a setter takes effect on the next
 * request.
 */
package com.jh.net;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP client of the tasks (HttpURLConnection). request() POSTs a JSON body, or a form-encoded
 * one after setDataFormat(DATAFORMAT.WWW); getData() GETs. Every failure is a JHException
 * (NoNetWorkException without a network); a failed call is tried again retryTimes times.
 */
public class JHHttpClient {

	public enum DATAFORMAT {
		JSON, WWW
	}

	private DATAFORMAT dataFormat = DATAFORMAT.JSON;
	private int retryTimes = 0;
	private int connectTimeout = 15000;
	private int readTimeout = 30000;

	public void setDataFormat(DATAFORMAT dataFormat) {
		this.dataFormat = dataFormat;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * POSTs body to url and returns the reply text.
	 */
	public String request(String url, String body) throws JHException {
		// A null body becomes an empty POST rather than a GET, because open() skips the POST setup
		// only when the body it gets is null.
		return send(url, body == null ? "" : body);
	}

	/**
	 * GETs url and returns the reply text.
	 */
	public String getData(String url) throws JHException {
		return send(url, null);
	}

	private String send(String url, String body) throws JHException {
		Context context = AppSystem.getInstance().getContext();
		// With no context the check is skipped and the request is attempted anyway.
		if (context != null && !NetStatus.hasNet(context)) {
			throw new NoNetWorkException();
		}
		String error = null;
		// The bound is inclusive: retryTimes 2 gives attempts 0, 1 and 2, three in all. A negative
		// value makes no attempt and throws with a null message.
		for (int i = 0; i <= retryTimes; i++) {
			try {
				return open(url, body);
			} catch (IOException e) {
				error = e.toString();
			} catch (IllegalArgumentException e) {
				throw new JHException("bad url: " + url);
			}
		}
		throw new JHException(error);
	}

	private String open(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", dataFormat == DATAFORMAT.WWW
						? "application/x-www-form-urlencoded; charset=utf-8" : "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
