/*
 * Lets a component ask its host to show a text; StoresMapActivity implements this and hands itself
 * to its adapter.
 */
package com.jh.storeslivecomponent.interfaces;

public interface IShowMsg {
	void showMessage(String msg);
}
