package com.pelmedor.newsRecommendInterface.model;

import java.util.Date;

/**
 * The modify time of a news reply.
 */
public class TimeModel {
	/**
	 * There is no setter, so the field is only filled by name from the reply; keep its spelling.
	 */
	private Date Modifytime;

	public Date getModifytime() {
		return Modifytime;
	}
}
