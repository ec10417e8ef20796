package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store report info call: the common success fields and where to report.
 */
public class ResLiveStoreReport extends ReqResultBase {
	/**
	 * Nothing here sets these, so either can be null.
	 */
	private String reportInfo;
	private String reportTel;

	public String getReportInfo() {
		return reportInfo;
	}

	public String getReportTel() {
		return reportTel;
	}
}
