package com.jh.searchinterface.dto;

/**
 * Head of a search reply: the total number of hits and the words searched.
 */
public class ResultHeadDTO {
	/**
	 * Filled from the reply only; there are no setters.
	 */
	private int Total;
	private String Keyword;

	public int getTotal() {
		return Total;
	}

	public String getKeyword() {
		return Keyword;
	}
}
