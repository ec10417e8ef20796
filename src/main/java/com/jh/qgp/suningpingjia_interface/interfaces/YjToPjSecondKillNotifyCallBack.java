/*
 * One success method receives the server's reminder state as a string; there is no failure method.
 */
package com.jh.qgp.suningpingjia_interface.interfaces;

/**
 * 设置秒杀提醒，服务端同讯状态回调
 */
public interface YjToPjSecondKillNotifyCallBack {
    void success(String isKillNotifyBuffer);
}
