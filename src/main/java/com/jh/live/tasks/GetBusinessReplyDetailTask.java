/*
 * Abstract task that loads the detail of one store's opening application. doTask verifies
 * connectivity, builds a JSON body from the store id given by initRequest and the current user id,
 * posts it to the business-detail address and parses the reply into mResult. fail and success then
 * hand the callback either a message plus the offline flag or the parsed ResBusinessReplyDetail.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResBusinessReplyDetail;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetBusinessReplyDetailTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResBusinessReplyDetail> mCallback;
    private ResBusinessReplyDetail mResult;
    private boolean mIsNoNetWork = false;
    private static final String ERRMSG = "获取餐厅申请开店详情失败";

    public
    abstract String initRequest();

    public GetBusinessReplyDetailTask(Context mContext, ICallBack<ResBusinessReplyDetail> mCallback) {
        super();
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public void doTask() throws JHException {
        //做任务具体执行的内容（如果任务失败请抛出JHException）
        if (!NetStatus.hasNet(mContext)) {
            // Read later by fail, so the callback can tell a missing connection from other
            // failures.
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            JsonObject jsonObject = new JsonObject();
            // The body is a two-field JSON object: initRequest returning "s1" for user "u1" gives
            // {"storeId":"s1","userId":"u1"}.
            jsonObject.addProperty("storeId", this.initRequest());
            jsonObject.addProperty("userId", ContextDTO.getCurrentUserId());
            String data = httpClient.request(HttpUtils.BusinessDetailUrl(), jsonObject.toString());
            mResult = GsonUtil.parseMessage(data, ResBusinessReplyDetail.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String errMsg) {
        //当任务失败、成功时，会调用相应的成功、失败监听器
        super.fail(errMsg);
        if (mCallback != null) {
            // A null or empty message is replaced with the store-detail fallback text before the
            // callback sees it.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = ERRMSG;
            }
            mCallback.fail(errMsg, mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }
}
