package com.jh.live.interfaces;

/**
 * Retry from the no-network / no-data page.
 */
public interface IOnStateViewRefresh {
    void refreshForNoNetWork();

    /**
     * Called from the no-data page, as opposed to the no-network page.
     */
    void refreshForNoData();
}
