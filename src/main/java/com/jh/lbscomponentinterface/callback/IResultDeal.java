/*
 * Receives a chosen city's name to show and its code to refresh with.
 */
package com.jh.lbscomponentinterface.callback;

public interface IResultDeal {
	void setName(String name);

	void refresh(String code);
}
