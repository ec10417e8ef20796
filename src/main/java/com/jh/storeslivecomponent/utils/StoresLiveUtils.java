package com.jh.storeslivecomponent.utils;

public class StoresLiveUtils {
	/** Stores on one page of the stores search. */
	public static final int BASECOUNT = 10;
}
