package com.jh.live.fragments.callbacks;

import com.jh.live.tasks.dtos.results.ResBusinessReplyLists;

/**
 * The screen that shows the user's store applications.
 */
public interface IStoreJoinApplyViewCallback {
    void successed(ResBusinessReplyLists obj);

    /**
     * Same failure form as the other reply callbacks in this package.
     */
    void failed(String msg, boolean isNoNetWork);
}
