package com.jh.qgp.goods.dto.shop;

/** Posted when a page of the shop's new goods has loaded (or failed to). */
public class QGPShopNewGoodsFragRespDTO {
    private final boolean success;
    /**
     * The message to show when success is false.
     */
    private final String msg;

    public QGPShopNewGoodsFragRespDTO(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
