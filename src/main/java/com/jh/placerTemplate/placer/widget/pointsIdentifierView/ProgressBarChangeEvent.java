package com.jh.placerTemplate.placer.widget.pointsIdentifierView;

/**
 * Scroll progress of a template pager, from 0 at the start to 1 at the end.
 */
public class ProgressBarChangeEvent {
	/**
	 * A fraction from 0 to 1, e.g. 0.5 halfway through.
	 */
	public float showProgressRate;
}
