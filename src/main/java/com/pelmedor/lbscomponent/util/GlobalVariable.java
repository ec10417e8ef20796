package com.pelmedor.lbscomponent.util;

import com.jh.lbscomponentinterface.CityInfoDto;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The last loaded city list, shared with the search screen (read off the main thread).
 */
public class GlobalVariable {
	/**
	 * Other threads can iterate while the list is changed without ConcurrentModificationException,
	 * each seeing a consistent snapshot.
	 */
	public static final List<CityInfoDto> citiesList = new CopyOnWriteArrayList<CityInfoDto>();
}
