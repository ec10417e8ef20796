package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store small image call: the common success fields and the image with its link.
 */
public class ResStoreDetailSmallImage extends ReqResultBase {
	/**
	 * Nothing here sets img or url, so either can be null.
	 */
	private String img;
	private String url;

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}
}
