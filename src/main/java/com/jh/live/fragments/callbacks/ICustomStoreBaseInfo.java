package com.jh.live.fragments.callbacks;

import com.jh.live.tasks.dtos.results.GetCustomStoreRes;

/**
 * Reply of the store base info request.
 */
public interface ICustomStoreBaseInfo {
    void getStoreBaseInfoSuccessed(GetCustomStoreRes res);

    /**
     * isNoNetWork tells a missing connection apart from other failures.
     */
    void getStoreBaseInfoFailed(String errMsg, boolean isNoNetWork);
}
