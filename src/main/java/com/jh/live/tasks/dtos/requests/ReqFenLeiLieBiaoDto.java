package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the live categories call; Gson writes these fields as its JSON keys.
 */
public class ReqFenLeiLieBiaoDto {
	/**
	 * The field name is the JSON key, so renaming it changes the request.
	 */
	private String appId;

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
