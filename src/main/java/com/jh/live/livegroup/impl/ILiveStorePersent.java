/*
 * Declares the calls a store live screen needs: loading detail, refreshing, lifecycle dispatch,
 * share info through a callback, back-key handling and stopping video.
 */
package com.jh.live.livegroup.impl;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResLivsStoreShared;

public interface ILiveStorePersent {
    void getStoreDetail();
    void disPacherLife(int disPacherLife);

    void refrushData();

    boolean getIsShareLive();

    /**
     *获取分享消息
     */
    void getSharedMsg(ICallBack<ResLivsStoreShared> callBack);

    boolean onKeyGoBack();//监听keycode back

    boolean getIsShop();

    void stopLiveVideo();
}
