package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * A template page's fragment: the keys, exit and news marks the template hands it.
 */
public abstract class BaseFragment_ extends Fragment {
	/**
	 * Key presses come from the host activity. The fragment has no onKeyDown of its own otherwise.
	 */
	public abstract void onKeyDown(int keyCode, KeyEvent event);

	public abstract void fragmentExit();

	public abstract String getParentId();

	public abstract void setParentId(String parentId);

	/**
	 * typeId names which entry has news. removehasNews clears that same entry.
	 */
	public abstract void hasNews(String typeId);

	public abstract void removehasNews(String typeId);
}
