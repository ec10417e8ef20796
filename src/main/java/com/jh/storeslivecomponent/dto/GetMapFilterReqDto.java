/*
 * The request body for the filter configuration: an inner RequestDto carrying the app id and
 * RefCache, set on the outer object as requestDto.
 */
package com.jh.storeslivecomponent.dto;

/**
 * Request of the map filter configuration.
 */
public class GetMapFilterReqDto {
	private RequestDto requestDto;

	public void setRequestDto(RequestDto requestDto) {
		this.requestDto = requestDto;
	}

	public static class RequestDto {
		private String AppId;
		private int RefCache;

		public void setAppId(String appId) {
			AppId = appId;
		}

		public void setRefCache(int refCache) {
			RefCache = refCache;
		}
	}
}
