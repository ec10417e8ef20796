package com.jh.placerTemplate.analytical.layout.model;

import java.util.List;

/**
 * A grid of widgets laid out in colums columns, with an optional background drawable name.
 */
public class Grid extends Widget {
	/**
	 * MainActivity fills this with one Widget per menu item.
	 */
	public List<Widget> elements;
	/**
	 * Column count, taken as is from the template.
	 */
	public int colums;
	public String backgroundImage;
}
