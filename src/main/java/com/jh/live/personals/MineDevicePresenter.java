/*
 * Gathers request parameters through setters, then sends one of three requests on the shared
 * executor. getDeviceData loads the camera list for a store and account. setEquCacheRecords loads
 * the days with recordings in a range for one camera, and getCacheFile loads one day's files. Each
 * request object is built when its method is called, so the setters must run first. Camera list
 * results go to the constructor's view callback. Both recording results go to the cache callback
 * and are dropped while it is unset.
 */
package com.jh.live.personals;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.live.personals.callbacks.IGetCacheEquFileCallback;
import com.jh.live.personals.callbacks.IMineDeviceViewCallback;
import com.jh.live.tasks.GetCacheEquFilesTask;
import com.jh.live.tasks.GetCamerasDataTask;
import com.jh.live.tasks.GetEquCacheRecordsTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.ReqCameraDatas;
import com.jh.live.tasks.dtos.ResultGetCameraDatas;
import com.jh.live.tasks.dtos.requests.ReqCacheFileDto;
import com.jh.live.tasks.dtos.requests.ReqEquCacheRecordsDto;
import com.jh.live.tasks.dtos.results.ResCacheQquFileDto;
import com.jh.live.tasks.dtos.results.ResEquCacheRecordsDto;

/**
 * The user's cameras, and one camera's recordings: which days have some, and the files of a day.
 */
public class MineDevicePresenter {

    /** The message the camera list shows its no-network page for. */
    static final String NO_NETWORK = "网络请求错误";

    private final Context mContext;
    private final IMineDeviceViewCallback mCallback;
    private IGetCacheEquFileCallback mCacheCallback;
    /**
     * Read only when a request is built; none of these parameters is checked for null here.
     */
    private String storeId, account;
    private String startTime, endTime, newStoreId, mac, no, day;

    public MineDevicePresenter(Context context, IMineDeviceViewCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void setCacheCallback(IGetCacheEquFileCallback cacheCallback) {
        mCacheCallback = cacheCallback;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /** First day of the days-with-recordings range, "yyyy-MM-dd". */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /** Last day of that range, "yyyy-MM-dd". */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNewStoreId(String newStoreId) {
        this.newStoreId = newStoreId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /** The day whose files getCacheFile loads, "yyyy-MM-dd". */
    public void setDay(String day) {
        this.day = day;
    }

    public void getDeviceData() {
        final ReqCameraDatas req = new ReqCameraDatas();
        req.setStoreId(storeId);
        req.setAccount(account);
        JHTaskExecutor.getInstance().addTask(new GetCamerasDataTask(mContext, new ICallBack<ResultGetCameraDatas>() {
            @Override
            public void success(ResultGetCameraDatas result) {
                // The result is passed on as received, even if null or unsuccessful, so the view
                // callback has to check it.
                mCallback.getCamerasDataSuccess(result);
            }

            @Override
            public void fail(String errorMsg, boolean isNoNetWork) {
                // With no network the executor's text is replaced by NO_NETWORK. Other failures
                // pass their own message unchanged.
                mCallback.getCamerasDatafail(isNoNetWork ? NO_NETWORK : errorMsg, isNoNetWork);
            }
        }) {
            @Override
            public ReqCameraDatas initRequest() {
                // Returns the request filled at call time, so setter calls made after
                // getDeviceData do not reach it.
                return req;
            }
        });
    }

    /**
     * Sends the camera's newStoreId, mac and no with the startTime to endTime range. storeId and
     * account are not part of this request.
     */
    public void setEquCacheRecords() {
        final ReqEquCacheRecordsDto req = new ReqEquCacheRecordsDto();
        req.setNewStoreId(newStoreId);
        req.setMac(mac);
        req.setNo(no);
        req.setStartTime(startTime);
        req.setEndTime(endTime);
        JHTaskExecutor.getInstance().addTask(new GetEquCacheRecordsTask(mContext, new ICallBack<ResEquCacheRecordsDto>() {
            @Override
            public void success(ResEquCacheRecordsDto result) {
                // While no cache callback is set, the reply is dropped without notice.
                if (mCacheCallback != null) {
                    mCacheCallback.getCacheRecordsSuccessed(result);
                }
            }

            @Override
            public void fail(String errorMsg, boolean isNoNetWork) {
                if (mCacheCallback != null) {
                    mCacheCallback.getCacheRecordsFailed(errorMsg, isNoNetWork);
                }
            }
        }) {
            @Override
            public ReqEquCacheRecordsDto initRequest() {
                return req;
            }
        });
    }

    /**
     * Sends mac, no and day only, so the same mac and no serve both the days-with-recordings
     * request and this day's file list.
     */
    public void getCacheFile() {
        final ReqCacheFileDto req = new ReqCacheFileDto();
        req.setMac(mac);
        req.setNo(no);
        req.setDay(day);
        JHTaskExecutor.getInstance().addTask(new GetCacheEquFilesTask(mContext, new ICallBack<ResCacheQquFileDto>() {
            @Override
            public void success(ResCacheQquFileDto result) {
                if (mCacheCallback != null) {
                    mCacheCallback.getCacheFileSuccessed(result);
                }
            }

            @Override
            public void fail(String errorMsg, boolean isNoNetWork) {
                // Failures go to the cache callback without the NO_NETWORK swap used for the
                // camera list.
                if (mCacheCallback != null) {
                    mCacheCallback.getCacheFileFailed(errorMsg, isNoNetWork);
                }
            }
        }) {
            @Override
            public ReqCacheFileDto initRequest() {
                return req;
            }
        });
    }
}
