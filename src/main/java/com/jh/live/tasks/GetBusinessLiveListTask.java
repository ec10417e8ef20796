/*
 * Abstract background task that fetches a business live-stream list. A subclass supplies the
 * request through initRequest. doTask checks connectivity, posts the serialised request to the
 * live-list address and parses the reply with Gson into mResult. fail or success then passes
 * either an error message with the offline flag or that parsed result to the ICallBack.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.ReqBusniessBaseInfo;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResBusniessLiveListInfo;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetBusinessLiveListTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResBusniessLiveListInfo> mCallback;
    private ResBusniessLiveListInfo mResult;
    private boolean mIsNoNetWork = false;
    public static final String ERRMSG = "获取直播信息失败";

    public
    abstract ReqBusniessBaseInfo initRequest();

    public GetBusinessLiveListTask(Context mContext, ICallBack<ResBusniessLiveListInfo> mCallback) {
        super();
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public void doTask() throws JHException {
        //做任务具体执行的内容（如果任务失败请抛出JHException）
        if (!NetStatus.hasNet(mContext)) {
            // Set before throwing so that fail can pass true to the callback for the offline case;
            // nothing in this class clears it again.
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            // initRequest is called here, after the connectivity check, once per doTask run, and
            // TextUtil.parseHttpVersionRequst turns its result into the body.
            String data = httpClient.request(HttpUtils.getBusLiveLists(), TextUtil.parseHttpVersionRequst(this.initRequest()));
            mResult = GsonUtil.parseMessage(data, ResBusniessLiveListInfo.class);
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
            // TextUtils.isEmpty treats null and "" alike, so fail(null) reaches the callback as
            // ERRMSG.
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
