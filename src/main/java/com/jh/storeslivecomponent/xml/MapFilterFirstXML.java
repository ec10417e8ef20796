/*
 * One first-level filter group, such as online status or business type, with its second-level
 * sections. MapFilterXML.getSelectedFirst looks for the group whose mIsSelecte is set and falls
 * back to the first group. When no group exists at all, it returns an empty group whose code is
 * "".
 */
package com.jh.storeslivecomponent.xml;

import java.util.List;

/**
 * 地图筛选····一级分组 (online status, business type)
 */
public class MapFilterFirstXML {
	private String code;
	private String imageIcon;
	private String imageurl;
	private String name;
	/**
	 * Only one group is meant to carry this flag; getSelectedFirst returns the first it finds set.
	 */
	private boolean mIsSelecte;
	private List<MapFilterSecondXML> seconds;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setImageIcon(String imageIcon) {
		this.imageIcon = imageIcon;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean ismIsSelecte() {
		return mIsSelecte;
	}

	public void setmIsSelecte(boolean mIsSelecte) {
		this.mIsSelecte = mIsSelecte;
	}

	public void setSeconds(List<MapFilterSecondXML> seconds) {
		this.seconds = seconds;
	}
}
