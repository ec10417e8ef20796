package com.jh.commercia.bean;

import java.util.List;

/**
 * A page of a news part: its articles (NewsInfoDTOs) and the list the screen shows (the default
 * news, which later pages are added to).
 */
public class PartDTO {
	/**
	 * The capitalised name is the service's JSON key; if it is renamed, Gson no longer fills it.
	 */
	private List<ReturnNewsDTO> NewsInfoDTOs;
	private List<ReturnNewsDTO> defaultNews;
	private int orderStatus;

	public List<ReturnNewsDTO> getNewsInfoDTOs() {
		return NewsInfoDTOs;
	}

	public List<ReturnNewsDTO> getDefaultNews() {
		return defaultNews;
	}

	public void setDefaultNews(List<ReturnNewsDTO> defaultNews) {
		this.defaultNews = defaultNews;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
}
