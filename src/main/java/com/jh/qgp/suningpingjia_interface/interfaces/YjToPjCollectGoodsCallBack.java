/*
 * Reports the outcome of collecting or uncollecting a goods item, without details.
 */
package com.jh.qgp.suningpingjia_interface.interfaces;

public interface YjToPjCollectGoodsCallBack {

    void success();
    void fail();
}
