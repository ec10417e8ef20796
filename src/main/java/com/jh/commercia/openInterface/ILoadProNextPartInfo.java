/*
 * Declares a callback that loads a column from an order status and a view.
 */
package com.jh.commercia.openInterface;

import android.view.View;

/**
 * 加载栏目
 */
public interface ILoadProNextPartInfo {
	public void loadPart(int orderStatus, View view);
}
