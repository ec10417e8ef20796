/*
 * Camera service contract: put a watermark or photograph on a bitmap with string parameters,
 * expose the root view, and define photograph types.
 */
package com.jh.utils.watermark;

import android.graphics.Bitmap;
import android.view.ViewGroup;

public interface ICameraService {
	public void setWatermark(Bitmap map, String params);

	public int PHOTOGRAPH_TYPE_ONE = 1;
	public int PHOTOGRAPH_TYPE_TWO = 2;
	public int PHOTOGRAPH_TYPE_THREE=3;

	public void setPhotograph(Bitmap map, String params, Object tag);
	public ViewGroup getRootView();
}
