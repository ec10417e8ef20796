package com.jh.lbscomponentinterface.event;

/**
 * A city picked from the settings screen (not stored).
 */
public class LocationCityEvent extends LBSEvent {
	/**
	 * The tag tells the caller that started the settings pick apart from others.
	 */
	public LocationCityEvent(int tag) {
		super(tag);
	}
}
