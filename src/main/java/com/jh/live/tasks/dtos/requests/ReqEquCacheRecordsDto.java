package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the days with recordings call; Gson writes these fields as its JSON keys.
 */
public class ReqEquCacheRecordsDto {
	/**
	 * The field names are the JSON keys, so renaming one changes the request.
	 */
	private String newStoreId;
	private String mac;
	private String no;
	/**
	 * Start and end of the range of days asked about; the reply holds one record for each day in
	 * it.
	 */
	private String startTime;
	private String endTime;

	public void setNewStoreId(String newStoreId) {
		this.newStoreId = newStoreId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
