package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the cloud storage service call; Gson writes these fields as its JSON keys.
 */
public class ReqGetCloudStorageDto {
	/**
	 * The field names are the JSON keys, so renaming one changes the request.
	 */
	private String mac;
	private String no;

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setNo(String no) {
		this.no = no;
	}
}
