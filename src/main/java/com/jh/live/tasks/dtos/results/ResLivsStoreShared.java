package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store share info call: the common success fields and what to share.
 */
public class ResLivsStoreShared extends ReqResultBase {
	/**
	 * Nothing here sets these, so either can be null; check before sharing.
	 */
	private String shareContent;
	private String shareUrl;

	public String getShareContent() {
		return shareContent;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
