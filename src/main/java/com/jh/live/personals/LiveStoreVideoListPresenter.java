/*
 * Connects the video list screen to the network and the service. A connectivity receiver
 * registered in the constructor compares the active network type with the screen's play state.
 * getVideoListData either fills the list or shows the empty page. onViewResume and onViewStop
 * start and stop every player. unRegisterNetReceive undoes the constructor's registration and has
 * to run before the activity is gone.
 */
package com.jh.live.personals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jh.live.activitys.LiveStoreVideoListActivity;
import com.jh.live.livegroup.model.LiveStoreVideoModel;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.utils.HttpUtil;
import com.jh.live.utils.HttpUtils;

/**
 * The store video list: loads the store's live sources, stops the players when the phone leaves
 * Wi-Fi for mobile data and plays them again back on Wi-Fi.
 */
public class LiveStoreVideoListPresenter {

    private final LiveStoreVideoListActivity activity;
    private final String storeId;
    private BroadcastReceiver netReceiver;

    public LiveStoreVideoListPresenter(LiveStoreVideoListActivity activity, String storeId) {
        this.activity = activity;
        this.storeId = storeId;
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                LiveStoreVideoListActivity list = LiveStoreVideoListPresenter.this.activity;
                // Play state 1 and 2 are treated as playing and stopped. Moving to mobile while
                // playing stops all players, and moving to Wi-Fi while stopped starts them. No
                // active network, another network type or another state changes nothing.
                if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && list.getVideoIsPlaying() == 1) {
                    list.stopAllLive();
                } else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && list.getVideoIsPlaying() == 2) {
                    list.startAllLive();
                }
            }
        };
        // The receiver stays registered on the activity until unRegisterNetReceive removes it.
        activity.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void getVideoListData() {
        HttpUtil.getHttpData(new HttpUtil.Requst(storeId), HttpUtils.getLiveStoreVideoList(),
                new ICallBack<LiveStoreVideoModel>() {
                    @Override
                    public void success(LiveStoreVideoModel obj) {
                        // Only a successful reply with at least one source shows the list. A null
                        // reply, a failure flag, null data or an empty list all show the no-data
                        // page with no-network false.
                        if (obj != null && obj.getIsSuccess() && obj.getDatas() != null && !obj.getDatas().isEmpty()) {
                            activity.setState(false, false);
                            activity.refreshListView(obj.getDatas());
                        } else {
                            activity.setState(true, false);
                        }
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        // A transport failure passes the executor's no-network flag, so the screen
                        // can tell no network apart from no data.
                        activity.setState(true, isNoNetWork);
                    }
                }, LiveStoreVideoModel.class);
    }

    public void onViewResume() {
        activity.startAllLive();
    }

    public void onViewStop() {
        activity.stopAllLive();
    }

    public void unRegisterNetReceive() {
        // The null check and reset let this run more than once, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        if (netReceiver != null) {
            activity.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }
}
