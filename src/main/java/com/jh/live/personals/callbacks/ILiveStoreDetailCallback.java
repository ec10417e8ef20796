/*
 * Lets the store detail screen receive the store's live online times and its detail data, each
 * with its own success and failure method; failures carry the error text and a no-network flag.
 */
package com.jh.live.personals.callbacks;

import com.jh.live.tasks.dtos.results.ResGetStoreOnLineTimesDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreNewDetailDto;

/**
 * Store detail page configuration and the store's live times.
 */
public interface ILiveStoreDetailCallback {

	void getLiveOnLineTimeSuccessed(ResGetStoreOnLineTimesDto data);

	void getLiveOnLineTimeFailed(String errMsg, boolean isNoNetWork);

	void getLiveDetailSuccessed(ResLiveStoreNewDetailDto obj);

	void getLiveDetailFailed(String errMsg, boolean isNoNetWork);
}
