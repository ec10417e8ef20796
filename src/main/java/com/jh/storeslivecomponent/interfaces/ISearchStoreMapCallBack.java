/*
 * Outcome of a search: success carries a SearchResultDTO, and fail carries an error text.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.searchinterface.dto.SearchResultDTO;

public interface ISearchStoreMapCallBack {
	void success(SearchResultDTO result);

	void fail(String errorMessage);
}
