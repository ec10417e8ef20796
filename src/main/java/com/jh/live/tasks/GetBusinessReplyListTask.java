/*
 * Abstract task that fetches the list of store-opening applications. The subclass builds a
 * ReqBusinessReplyLists in initRequest. doTask serialises it, posts it to the reply-list address
 * after a connectivity check and parses the answer into mResult. fail and success forward either
 * an error message with the offline flag or that result to the callback.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqBusinessReplyLists;
import com.jh.live.tasks.dtos.results.ResBusinessReplyLists;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetBusinessReplyListTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResBusinessReplyLists> mCallback;
    private ResBusinessReplyLists mResult;
    private boolean mIsNoNetWork = false;
    private static final String ERRMSG = "获取餐厅申请开店记录列表失败";

    public
    abstract ReqBusinessReplyLists initRequest();

    public GetBusinessReplyListTask(Context mContext, ICallBack<ResBusinessReplyLists> mCallback) {
        super();
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public void doTask() throws JHException {
        //做任务具体执行的内容（如果任务失败请抛出JHException）
        if (!NetStatus.hasNet(mContext)) {
            // Recorded so fail can report true as the second callback argument when the device has
            // no network.
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            // The request object is built on each run, so paging or filter values set in
            // initRequest are read at call time.
            String data = httpClient.request(HttpUtils.BusinessReplyUrl(), TextUtil.parseHttpVersionRequst(this.initRequest()));
            mResult = GsonUtil.parseMessage(data, ResBusinessReplyLists.class);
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
        // mResult is assigned only in doTask, so success forwards what the last completed doTask
        // parsed, or null if none ran.
        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }
}
