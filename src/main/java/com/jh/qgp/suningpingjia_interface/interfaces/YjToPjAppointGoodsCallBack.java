package com.jh.qgp.suningpingjia_interface.interfaces;

/**
 * Result of saveAppointGoods.
 */
public interface YjToPjAppointGoodsCallBack {
    /**
     * 成功
     * @param status true 已经预约过了
     * @param temp 秒杀时间
     */
    void success(boolean status, byte[] temp);

    /**
     * 失败
     */
    void fail();
}
