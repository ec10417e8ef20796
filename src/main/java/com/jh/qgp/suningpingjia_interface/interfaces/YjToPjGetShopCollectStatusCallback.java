/*
 * Delivers a shop's collected status on success, or signals failure without data.
 */
package com.jh.qgp.suningpingjia_interface.interfaces;

public interface YjToPjGetShopCollectStatusCallback {

    void success(boolean isCollected);
    void fail();
}
