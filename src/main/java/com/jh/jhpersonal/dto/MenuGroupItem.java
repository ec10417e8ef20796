package com.jh.jhpersonal.dto;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.ArrayList;

/**
 * One group of the personal page's menu: its name and its entries.
 */
public class MenuGroupItem {
	private final String name;
	/**
	 * getItems returns this same list, not a copy, and the parser adds entries through it.
	 */
	private final ArrayList<JHMenuItem> items = new ArrayList<JHMenuItem>();

	public MenuGroupItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<JHMenuItem> getItems() {
		return items;
	}
}
