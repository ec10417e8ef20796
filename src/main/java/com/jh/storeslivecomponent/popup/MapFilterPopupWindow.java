package com.jh.storeslivecomponent.popup;

/**
 * The map's filter popup; here only its listener for the loading of the filter configuration.
 */
public class MapFilterPopupWindow {
	/**
	 * StoresMapActivity starts locating only on onLoadConfigSuccess and shows an error on
	 * onLoadConfigError.
	 */
	public interface IOnMapFilterListener {
		void onLoadConfigSuccess();

		void onLoadConfigError();
	}
}
