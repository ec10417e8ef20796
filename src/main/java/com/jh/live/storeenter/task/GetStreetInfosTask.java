/*
 * Looks up street information for a district and hands the parsed ResStreetInfo to an ICallBack.
 * Subclasses provide the district code through initRequest. doTask wraps that code in a one-field
 * JSON object and posts it to the address returned by HttpUtils.BusinessStreetInfo, keeping the
 * result in mResult for success. The body is built directly with Gson rather than from a request
 * object. fail replaces an empty reason with ERRMSG before notifying the callback.
 */
package com.jh.live.storeenter.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.entity.ResStreetInfo;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetStreetInfosTask extends JHBaseTask {

    /**
     * Public, and reused by fail as the fallback text whenever the reason is empty.
     */
    public static final String ERRMSG = "获取街道信息失败";
    private Context mContext;
    private ICallBack<ResStreetInfo> mCallback;
    private boolean mIsNoNetWork;
    private ResStreetInfo mResult;

    public GetStreetInfosTask(Context context,
                              ICallBack<ResStreetInfo> callback) {
        this.mIsNoNetWork = false;
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            JsonObject object = new JsonObject();
            // For example, if initRequest returns "abc", the body sent is {"districtCode":"abc"}.
            object.addProperty("districtCode",initRequest());
            String result = webClient.request(HttpUtils.BusinessStreetInfo(), object.toString());
            mResult = GsonUtil.parseMessage(result, ResStreetInfo.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String reason) {
        super.fail(reason);
        if (mCallback != null) {
            String errmsg;
            if (TextUtils.isEmpty(reason)) {
                errmsg = ERRMSG;
            } else {
                errmsg = reason;
            }
            mCallback.fail(errmsg, mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }

    public abstract String initRequest();
}
