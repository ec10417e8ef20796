package com.jh.placerTemplate.analytical.layout.model;

import java.util.List;

/**
 * A horizontally scrolling area; its elements are Grids.
 */
public class Scroll extends Widget {
	/**
	 * MainActivity puts exactly one Grid here.
	 */
	public List<Widget> elements;
}
