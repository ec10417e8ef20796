/*
 * Reports whether following or unfollowing a shop succeeded; neither method carries data.
 */
package com.jh.qgp.suningpingjia_interface.interfaces;

public interface YjToPjCollectShopCallBack {

    void success();
    void fail();
}
