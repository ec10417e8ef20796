/*
 * Holds the state of one store for the detail screen, filled through setters from the launch and
 * from service replies. It also starts two requests on the shared task executor. getStoreDetail
 * reads storeId and appId inside initRequest, while getStoreBaseInfo builds its request at once
 * from storeId alone. Both report a missing or unsuccessful reply as a failure with no-network
 * false. When there is no reply to read a message from, they pass null.
 */
package com.jh.live.models;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.live.fragments.callbacks.ICustomStoreBaseInfo;
import com.jh.live.personals.callbacks.ILiveStoreDetailCallback;
import com.jh.live.tasks.GetCustomStoreBaseInfoTask;
import com.jh.live.tasks.GetLiveStoreDetailTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreDetailSubDto;
import com.jh.live.tasks.dtos.requests.ReqStoreQRcode;
import com.jh.live.tasks.dtos.results.GetCustomStoreRes;
import com.jh.live.tasks.dtos.results.ResLiveStoreNewDetailDto;
import com.pelmedor.commonlib.R;

/**
 * The store that the detail screen shows: what its launch named, what the services told about it,
 * and the requests for its page configuration and base info.
 */
public class LiveStoreDetailModel {

    private String appId;
    private String storeId;
    private String shopAppId;
    private String latitude;
    private String longitude;
    private String storeIcon;
    private String storeName;
    /**
     * Starts at -1 until setmStatus stores another value. Nothing in this class reads it except
     * its getter.
     */
    private int mStatus = -1;
    private String shareContent;
    private String shareUrl;
    /** "1" when sharing the store's live video earns points; nothing in the services sets it yet. */
    private String isShareLive = "0";
    private String loadUrl;
    private String liveOfflineImage;
    private int layType;
    private String businessHours;

    /**
     * Loads the store's page configuration; a reply that is missing or not successful is a failure
     * with its message.
     */
    public void getStoreDetail(final ILiveStoreDetailCallback callback) {
        Context context = AppSystem.getInstance().getContext();
        JHTaskExecutor.getInstance().addTask(new GetLiveStoreDetailTask(context,
                new ICallBack<ResLiveStoreNewDetailDto>() {
                    @Override
                    public void success(ResLiveStoreNewDetailDto obj) {
                        // A reply whose getIsSuccess is false takes the failure path with its own
                        // message, so the success callback only ever sees successful replies.
                        if (obj != null && obj.getIsSuccess()) {
                            callback.getLiveDetailSuccessed(obj);
                        } else {
                            // No reply gives a null message, so the failure callback must accept
                            // null text.
                            callback.getLiveDetailFailed(obj == null ? null : obj.getMessage(), false);
                        }
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        callback.getLiveDetailFailed(errMsg, isNoNetWork);
                    }
                }) {
            @Override
            public ReqLiveStoreDetailSubDto initRequest() {
                ReqLiveStoreDetailSubDto req = new ReqLiveStoreDetailSubDto();
                req.setStoreId(storeId);
                req.setAppId(appId);
                return req;
            }
        });
    }

    /** Loads the store's licence number, name and company. */
    public void getStoreBaseInfo(final ICustomStoreBaseInfo callback) {
        // Unlike getStoreDetail, this request is built at once from storeId, and appId is not
        // sent.
        ReqStoreQRcode req = new ReqStoreQRcode();
        req.setStoreId(storeId);
        JHTaskExecutor.getInstance().addTask(new GetCustomStoreBaseInfoTask(AppSystem.getInstance().getContext(),
                req, new ICallBack<GetCustomStoreRes>() {
                    @Override
                    public void success(GetCustomStoreRes obj) {
                        // Same handling as getStoreDetail: an unsuccessful reply goes to the
                        // failure callback with its message, and a missing reply gives null.
                        if (obj != null && obj.getIsSuccess()) {
                            callback.getStoreBaseInfoSuccessed(obj);
                        } else {
                            callback.getStoreBaseInfoFailed(obj == null ? null : obj.getMessage(), false);
                        }
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        callback.getStoreBaseInfoFailed(errMsg, isNoNetWork);
                    }
                }));
    }

    /** The share text from the service, else one made from the store's name. */
    public String getShareContent(Context context) {
        // A null or empty shareContent falls back to the resource text. For example, storeName
        // "Tea House" fills the format with "Tea House", and a null name fills it with an empty
        // string.
        if (!TextUtils.isEmpty(shareContent)) {
            return shareContent;
        }
        return context.getString(R.string.live_store_share_content, storeName == null ? "" : storeName);
    }

    /**
     * The no-argument form returns the stored text as it is, possibly null, with no fallback to
     * the resource.
     */
    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsShareLive() {
        return isShareLive;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getShopAppId() {
        return shopAppId;
    }

    public void setShopAppId(String shopAppId) {
        this.shopAppId = shopAppId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public void setStoreIcon(String storeIcon) {
        this.storeIcon = storeIcon;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getLiveOfflineImage() {
        return liveOfflineImage;
    }

    public void setLiveOfflineImage(String liveOfflineImage) {
        this.liveOfflineImage = liveOfflineImage;
    }

    public int getLayType() {
        return layType;
    }

    public void setLayType(int layType) {
        this.layType = layType;
    }

    /**
     * businessHours has only a setter, and nothing in this class reads it.
     */
    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }
}
