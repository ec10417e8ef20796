package com.jh.jhpersonal.dto;

/**
 * Reply of the org-user check: IsSuccess when the user may operate for the organisation.
 */
public class GetOrgUserResDto {
	/**
	 * This is filled by field name when the reply is parsed, so the capitalised names must match
	 * the reply keys.
	 */
	private boolean IsSuccess;
	private String Message;

	public boolean isIsSuccess() {
		return IsSuccess;
	}
}
