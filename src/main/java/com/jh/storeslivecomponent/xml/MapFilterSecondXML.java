/*
 * One second-level section of a filter group, with its id, image, name and the flags for showing
 * the section and its title. Its notes hold the codes that MapFilterXML.changeFilterCache splits
 * on commas when a note is toggled.
 */
package com.jh.storeslivecomponent.xml;

import java.util.List;

/**
 * 地图筛选····二级分类 (a section of a first-level group, holding its notes)
 */
public class MapFilterSecondXML {
	private String id;
	private String imageurl;
	private boolean isshow;
	private String name;
	private boolean isshowtitle;
	private List<MapFilterSecondNoteXML> notes;

	public void setId(String id) {
		this.id = id;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsshowtitle(boolean isshowtitle) {
		this.isshowtitle = isshowtitle;
	}

	public void setNotes(List<MapFilterSecondNoteXML> notes) {
		this.notes = notes;
	}
}
