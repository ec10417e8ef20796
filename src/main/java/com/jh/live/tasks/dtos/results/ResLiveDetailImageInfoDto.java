package com.jh.live.tasks.dtos.results;

/**
 * One image of a store safety section; a placeholder one is not clickable and shows defalturl.
 */
public class ResLiveDetailImageInfoDto {
	private String url;
	private String name;
	private boolean clickable;
	/**
	 * Stays 0 unless setDefalturl is called, because the constructor leaves it out. A placeholder
	 * image needs it set.
	 */
	private int defalturl;

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public boolean isClickable() {
		return clickable;
	}

	public int getDefalturl() {
		return defalturl;
	}

	public ResLiveDetailImageInfoDto(String url, String name, boolean clickable) {
		this.url = url;
		this.name = name;
		this.clickable = clickable;
	}

	public void setDefalturl(int defalturl) {
		this.defalturl = defalturl;
	}
}
