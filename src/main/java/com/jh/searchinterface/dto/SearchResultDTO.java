package com.jh.searchinterface.dto;

/**
 * A search reply: its head, and its parts as the search service sends them (JSON text).
 */
public class SearchResultDTO {
	private ResultHeadDTO head;
	/**
	 * Each part stays JSON text for the caller to parse into its own type. Only the head is
	 * already an object.
	 */
	private String objA_Price;
	private String objCollection;
	private String paragraph;

	public ResultHeadDTO getHead() {
		return head;
	}

	public void setHead(ResultHeadDTO head) {
		this.head = head;
	}

	public String getObjA_Price() {
		return objA_Price;
	}

	public void setObjA_Price(String objA_Price) {
		this.objA_Price = objA_Price;
	}

	public String getObjCollection() {
		return objCollection;
	}

	public void setObjCollection(String objCollection) {
		this.objCollection = objCollection;
	}

	public String getParagraph() {
		return paragraph;
	}

	public void setParagraph(String paragraph) {
		this.paragraph = paragraph;
	}
}
