package com.pelmedor.newsRecommendInterface;

/**
 * The news page that an INewsViewControl reports to.
 */
public interface INewsRecommendView {
	/**
	 * hasCache tells the page whether earlier data could be shown before any reply arrives.
	 */
	void initViewComplete(boolean hasCache);

	/**
	 * hasMore in both calls tells the page whether a further loadMore may follow.
	 */
	void refreshComplete(boolean hasData, boolean hasMore);

	void loadComplete(boolean hasMore);
}
