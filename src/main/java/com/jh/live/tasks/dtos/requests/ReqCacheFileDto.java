package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the recording files of a day call; Gson writes these fields as its JSON keys.
 */
public class ReqCacheFileDto {
	private String mac;
	private String no;
	/**
	 * day is sent as the caller formats it; no format is checked here.
	 */
	private String day;

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
