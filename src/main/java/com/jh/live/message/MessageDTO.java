/*
 * Holds one sign-up notice. Store name and audit info can be set and read back, while creation
 * time, message id and message type have setters only.
 */
package com.jh.live.message;

/**
 * A store sign-up notice parsed from a live push message.
 */
public class MessageDTO {

	private String storeName;
	private String auditInfo;
	private long createTime;
	private String msgId;
	private String msgType;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getAuditInfo() {
		return auditInfo;
	}

	public void setAuditInfo(String auditInfo) {
		this.auditInfo = auditInfo;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
