package com.jh.live.tasks.dtos.results;

import java.util.List;

/**
 * Reply of the days-with-recordings call: one record per day of the asked range.
 */
public class ResEquCacheRecordsDto {
	/**
	 * The field names keep the reply's capitalised keys. Records can be null, since nothing here
	 * sets it.
	 */
	private String Code;
	private boolean IsSuccess;
	private String Message;
	private List<Records> Records;

	public String getCode() {
		return Code;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public List<Records> getRecords() {
		return Records;
	}

	public static class Records {
		/** "1" when the day has a recording, "0" when not. */
		private String HasCache;
		/** The day, "yyyy-MM-dd". */
		private String CacheTime;

		/**
		 * A string, so compare it with "1" rather than parsing it as a number.
		 */
		public String getHasCache() {
			return HasCache;
		}

		public String getCacheTime() {
			return CacheTime;
		}
	}
}
