/*
 * Body of the org-user check: the organisation id and the user id, both set by the caller.
 */
package com.jh.jhpersonal.dto;

/**
 * Request of the org-user check.
 */
public class RequestOrgUserDto {
	private String OrgId;
	private String UserId;

	public void setOrgId(String orgId) {
		OrgId = orgId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
