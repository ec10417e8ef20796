/*
 * Toggles a store's praise through a task on the shared executor and mirrors the result in a
 * string set in shared preferences. checkStoreIsPraise therefore answers from the device alone,
 * without a request. Each reply ends in one callback call: failure for a transport error, a
 * missing reply or an unsuccessful one, otherwise success with the new state.
 */
package com.jh.live.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.live.personals.callbacks.ILiveStorePraiseCallback;
import com.jh.live.tasks.LiveStorePraiseTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStorePraiseDto;
import com.jh.live.tasks.dtos.results.ResStorePraiseDto;

import java.util.HashSet;
import java.util.Set;

/**
 * Praise of a store: toggles it on the service and keeps the stores praised from this device.
 */
public class LiveOperateNewModel {

    private static final String PREFS = "storedetail";
    private static final String KEY_PRAISED = "praisedStores";
    private final ILiveStorePraiseCallback callback;

    public LiveOperateNewModel(ILiveStorePraiseCallback callback) {
        this.callback = callback;
    }

    private static SharedPreferences prefs() {
        return AppSystem.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean checkStoreIsPraise(String storeId) {
        // A store never praised here, or preferences never written, yields false through the empty
        // default set.
        return prefs().getStringSet(KEY_PRAISED, new HashSet<String>()).contains(storeId);
    }

    /** Praises the store, or takes the praise back; the reply tells the state after it. */
    public void liveStorePraise(final String storeId) {
        Context context = AppSystem.getInstance().getContext();
        JHTaskExecutor.getInstance().addTask(new LiveStorePraiseTask(context, new ICallBack<ResStorePraiseDto>() {
            @Override
            public void success(ResStorePraiseDto obj) {
                // A missing reply reports a null message with no-network false. An unsuccessful
                // reply passes its own message and leaves the stored set untouched.
                if (obj == null || !obj.getIsSuccess()) {
                    callback.praiseFailed(obj == null ? null : obj.getMessage(), false);
                    return;
                }
                // The returned set is copied before editing, because SharedPreferences requires
                // that the set returned by getStringSet is not modified in place.
                Set<String> praised = new HashSet<String>(prefs().getStringSet(KEY_PRAISED, new HashSet<String>()));
                // The reply's isPraise decides, not the local set: true adds the store and false
                // removes it. Adding a store already present, or removing one that is absent,
                // changes nothing.
                if (obj.isPraise()) {
                    praised.add(storeId);
                } else {
                    praised.remove(storeId);
                }
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so a checkStoreIsPraise call right after sees the new state.
                prefs().edit().putStringSet(KEY_PRAISED, praised).apply();
                callback.praiseSuccessed(obj.isPraise());
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                callback.praiseFailed(errMsg, isNoNetWork);
            }
        }) {
            @Override
            public ReqStorePraiseDto initRequest() {
                ReqStorePraiseDto req = new ReqStorePraiseDto();
                req.setStoreId(storeId);
                // The user id is read when initRequest runs, not when liveStorePraise is called.
                req.setUserId(ILoginService.getIntance().getLastUserId());
                return req;
            }
        });
    }
}
