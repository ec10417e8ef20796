/*
 * Reply of the user info update, holding only whether it succeeded.
 */
package com.jh.qgp.goodsmine.dto;

public class UpdateUserDataRes {
    private boolean IsSuccess;

    public boolean isIsSuccess() {
        return IsSuccess;
    }
}
