/*
 * Takes a SelectCityEvent together with an IResultDeal to apply it to.
 */
package com.jh.lbscomponentinterface.interfaces;

import com.jh.lbscomponentinterface.callback.IResultDeal;
import com.jh.lbscomponentinterface.event.SelectCityEvent;

public interface IOnResult {
	void onResult(IResultDeal mResultDeal, SelectCityEvent obj);
}
