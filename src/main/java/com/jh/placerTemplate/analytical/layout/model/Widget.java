package com.jh.placerTemplate.analytical.layout.model;

/**
 * One element of a placer template: its id (the menu item it shows), size proportion, margins and
 * paddings.
 */
public class Widget {
	public String id;
	/**
	 * For grid cells, set from itemProportion, or 1 when that is absent.
	 */
	public float proportion;
	public int marginLeft;
	public int marginTop;
	public int marginRight;
	public int marginBottom;
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
}
