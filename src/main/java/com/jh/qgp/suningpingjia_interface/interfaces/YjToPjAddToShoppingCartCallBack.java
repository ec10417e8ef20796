/*
 * Reports whether an add-to-cart request succeeded or failed, with no data.
 */
package com.jh.qgp.suningpingjia_interface.interfaces;

public interface YjToPjAddToShoppingCartCallBack {
    void success();
    void fail();
}
