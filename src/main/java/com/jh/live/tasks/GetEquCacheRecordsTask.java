/*
 * Fetches equipment cache records from HttpUtils.getEquCacheRecords and reports the parsed
 * ResEquCacheRecordsDto or an error to an ICallBack. The subclass builds the request in
 * initRequest, which doTask serialises with TextUtil.parseHttpVersionRequst and sends after a
 * connectivity check. The reply is kept in mResult for success, while fail reports a message and
 * whether the network was missing. No check of the reply's content happens here.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqEquCacheRecordsDto;
import com.jh.live.tasks.dtos.results.ResEquCacheRecordsDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetEquCacheRecordsTask extends JHBaseTask {

    private ICallBack<ResEquCacheRecordsDto> mCallback;
    private Context mContext;
    private ResEquCacheRecordsDto mResult;
    /**
     * Set by doTask only when there is no network, then passed as the second argument of the
     * callback's fail.
     */
    private boolean mIsNoNetWork = false;
    /**
     * Serves both as the fallback for an empty failure message and as the message for an
     * uninitialised web client.
     */
    private final static String ERRMSG = "没有录像";

    public GetEquCacheRecordsTask(Context context ,
                                  ICallBack<ResEquCacheRecordsDto> callback ) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void doTask() throws JHException {
        // With no network the task stops before building the request, so initRequest is not
        // called.
        if (!NetStatus.hasNet(mContext)) {//没网
            mIsNoNetWork = true;
            throw new JHException(
                    mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            String responseStr = webClient
                    .request(HttpUtils.getEquCacheRecords(),
                            TextUtil.parseHttpVersionRequst(initRequest()));
            // Parsed into mResult, which success passes on unchanged.
            mResult = GsonUtil.parseMessage(responseStr,
                    ResEquCacheRecordsDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String exception) {
        super.fail(exception);
        if (mCallback != null) {
            // Null or empty becomes ERRMSG so the callback always gets text.
            if (TextUtils.isEmpty(exception)) {
                exception = ERRMSG;
            }
            mCallback.fail(exception, mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }

    /**
     * Supplies the request object serialised in doTask on every run.
     */
    public abstract ReqEquCacheRecordsDto initRequest();

}
