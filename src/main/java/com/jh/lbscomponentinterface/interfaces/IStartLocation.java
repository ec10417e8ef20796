/*
 * Starts locating for the caller marked by the tag.
 */
package com.jh.lbscomponentinterface.interfaces;

public interface IStartLocation {
	void startLocation(int tag);
}
