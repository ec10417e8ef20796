package com.jh.lbscomponentinterface.event;

/**
 * Base of the LBS events: the caller's tag and the city (or nothing, meaning failure).
 */
public class LBSEvent {
	private final int tag;
	/**
	 * A null obj means failure. Receivers cast a non-null obj to the city type.
	 */
	private Object obj;

	public LBSEvent(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
