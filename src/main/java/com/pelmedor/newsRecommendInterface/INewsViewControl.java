package com.pelmedor.newsRecommendInterface;

import android.view.View;

import java.util.Date;

/**
 * Shows one news part in the news page's list: the page hands it the views and the JSON of each
 * refresh and further page.
 */
public interface INewsViewControl {
	void setPartId(String appid, String partId, String partName, String parentId, int orderStatus,
			INewsRecommendView view);

	/**
	 * The page owns both views and passes them in; the control only fills them.
	 */
	void setView(View refreshView, View contentView);

	String getLastPartId();

	/**
	 * data is the reply's raw JSON text; loadMore gets the next page's text the same way.
	 */
	void refresh(String data);

	Date getModifytime();

	Date getLasttime();

	void loadMore(String data);
}
