package com.jh.placerTemplate.placer;

import com.jh.placerTemplate.analytical.layout.model.Widget;

/**
 * A template view that can be (re)built from its widget model.
 */
public interface INotifyData {
	void initView$(Widget widget);

	void notify$();

	void reNotify$();

	String getWidgetID();
}
