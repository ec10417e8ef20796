/*
 * Abstract task that asks the server for an equipment's stored recording files. doTask checks the
 * network, posts the ReqCacheFileDto from initRequest to the cache-file address and parses the
 * reply into a ResCacheQquFileDto. fail and success pass either a message with the offline flag or
 * that parsed object to the callback.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqCacheFileDto;
import com.jh.live.tasks.dtos.results.ResCacheQquFileDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetCacheEquFilesTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResCacheQquFileDto> mCallback;
    private ResCacheQquFileDto mResult;
    private boolean mIsNoNetWork = false;
    /**
     * Used in two places: when ContextDTO is uninitialised and when fail receives a null or empty
     * message.
     */
    private static final String ERRMSG = "录像列表为空";

    public
    abstract ReqCacheFileDto initRequest();

    public GetCacheEquFilesTask(Context mContext, ICallBack<ResCacheQquFileDto> mCallback) {
        super();
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public void doTask() throws JHException {
        //做任务具体执行的内容（如果任务失败请抛出JHException）
        if (!NetStatus.hasNet(mContext)) {
            // Lets the callback's second argument separate the offline case from a server or
            // client error.
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            // initRequest is evaluated here, after the network check, so it is never called while
            // offline.
            String data = httpClient.request(HttpUtils.getCacheEquFiles(), TextUtil.parseHttpVersionRequst(this.initRequest()));
            mResult = GsonUtil.parseMessage(data, ResCacheQquFileDto.class);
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
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = ERRMSG;
            }
            mCallback.fail(errMsg, mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            // A null callback makes both success and fail silent no-ops.
            mCallback.success(mResult);
        }
    }
}
