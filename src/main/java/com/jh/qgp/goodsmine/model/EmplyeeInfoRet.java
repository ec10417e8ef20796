/*
 * Reply of the employee info update, holding only whether it succeeded.
 */
package com.jh.qgp.goodsmine.model;

public class EmplyeeInfoRet {
    private boolean IsSuccess;

    public boolean isIsSuccess() {
        return IsSuccess;
    }
}
