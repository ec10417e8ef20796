/*
 * Delivers the shopping cart item count on success, or signals failure.
 */
package com.jh.qgp.suningpingjia_interface.interfaces;

public interface YjToPjGetShoppingCarNumCallBack {
    void success(int shoppingCartNum);
    void fail();
}
