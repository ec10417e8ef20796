package com.jh.lbscomponentinterface.event;

/**
 * The located city for a tag; no object means the city could not be found.
 */
public class CurrentCityEvent extends LBSEvent {
	/**
	 * The tag lets the caller of startLocation(tag) pick out its own reply.
	 */
	public CurrentCityEvent(int tag) {
		super(tag);
	}
}
