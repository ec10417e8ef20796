/*
 * Binds a live channel number. The endpoint is not fixed: doTask posts the initRequest body to
 * whatever URL the subclass returns from initRequestUrl. The reply is parsed into ResSubmitChannel
 * and kept in mResult. Both success and fail call their base implementation first and then notify
 * the callback. fail substitutes ERRMSG for an empty message and passes the flag that doTask sets
 * when it finds no network.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqChannelNumber;
import com.jh.live.tasks.dtos.results.ResSubmitChannel;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 绑定直播频道号
 */

public abstract  class SubmitChannelNumberTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResSubmitChannel> mCallback;
    private ResSubmitChannel mResult;
    private static final String ERRMSG = "绑定失败";
    private boolean mIsNoNetWork = false;

    public SubmitChannelNumberTask(Context context, ICallBack<ResSubmitChannel> callBack){

        this.mContext = context;
        this.mCallback = callBack;
    }

    @Override
    public void doTask() throws JHException {

        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            throw new JHException( mContext.getString(R.string.errcode_network_unavailable));
        }
        String responseValue;
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            // Java evaluates arguments left to right, so initRequestUrl is called before
            // initRequest, and both are called again on every run.
            responseValue = webClient.request(initRequestUrl(),
                    TextUtil.parseHttpVersionRequst(initRequest()));
            mResult = GsonUtil.parseMessage(responseValue,
                    ResSubmitChannel.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException( ERRMSG);
        }
    }

    @Override
    public void fail(String errMsg) {

        super.fail(errMsg);
        if (mCallback != null) {
            if(TextUtils.isEmpty(errMsg)) {
                errMsg = ERRMSG;
            }
            mCallback.fail(errMsg,mIsNoNetWork);
        }
    }

    @Override
    public void success() {

        // The base success runs before the callback, matching the order used in fail.
        super.success();
        if (mCallback != null) {
            mCallback.success(mResult);
        }

    }

    public abstract ReqChannelNumber initRequest();
    public abstract String initRequestUrl();
}
