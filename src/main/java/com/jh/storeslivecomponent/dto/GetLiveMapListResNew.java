package com.jh.storeslivecomponent.dto;

import java.util.List;

/**
 * Reply of the stores search: the stores of the asked page and the total count.
 */
public class GetLiveMapListResNew {
	private boolean IsSuccess;
	private String Message;
	/**
	 * The number of all stores found, not only those on this page.
	 */
	private int Total;
	/**
	 * Can be null in a reply. StoresMapActivity treats that as a data error.
	 */
	private List<GetLiveMapListChildResNew> Data;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public int getTotal() {
		return Total;
	}

	public List<GetLiveMapListChildResNew> getData() {
		return Data;
	}
}
