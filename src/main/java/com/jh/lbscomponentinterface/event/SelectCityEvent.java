package com.jh.lbscomponentinterface.event;

/**
 * The user picked another city (stored as the selection).
 */
public class SelectCityEvent extends LBSEvent {
	/**
	 * IOnResult receives this event along with the IResultDeal that shows the pick.
	 */
	public SelectCityEvent(int tag) {
		super(tag);
	}
}
