/*
 * A read-only record filled by parsing a store application reply. It has only getters, so its
 * values can come only from the parsed data, never from app code.
 */
package com.jh.live.tasks.dtos.results;

/**
 * One store application (sign-up record).
 */
public class ResBusinessReplyData {
	private int auditStatus;
	private String storeId;
	private int isOneLevel;
	private String levelId;
	private String storeName;

	public int getAuditStatus() {
		return auditStatus;
	}

	public String getStoreId() {
		return storeId;
	}

	public int getIsOneLevel() {
		return isOneLevel;
	}

	public String getLevelId() {
		return levelId;
	}

	public String getStoreName() {
		return storeName;
	}
}
