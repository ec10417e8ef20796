/*
 * Submits a SubmitAddLiveListReq to the store service and reports the parsed SubmitAddLiveListResp
 * through an ICallBack. The request is fixed at construction, and each doTask call posts it once
 * after confirming connectivity, storing the reply in mRes. success forwards mRes, and fail
 * forwards the reason plus mIsNoNetWork. Each first calls the superclass and skips delivery when
 * no callback was supplied.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.SubmitAddLiveListReq;
import com.jh.live.storeenter.dto.resp.SubmitAddLiveListResp;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;

public class SubmitAddLiveTask extends JHBaseTask {
    /**
     * The endpoint is resolved per instance from the configured base address when the object is
     * created.
     */
    private String url = AddressConfig.getInstance().
            getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/submitCooperateLiveInfo";
    private SubmitAddLiveListResp mRes;
    private boolean mIsNoNetWork;

    private SubmitAddLiveListReq mReq;
    private Context mContext;
    private ICallBack<SubmitAddLiveListResp> mCallback;

    public SubmitAddLiveTask(Context context, SubmitAddLiveListReq req, ICallBack<SubmitAddLiveListResp> callback) {
        this.mIsNoNetWork = false;
        this.mContext = context;
        this.mReq = req;
        this.mCallback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(com.pelmedor.commonlib.R.string.errcode_network_unavailable));
        }
        String request = "";
        String result = "";
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            request = TextUtil.parseHttpVersionRequst(mReq);
            result = webClient.request(url, request);
            // The reply body is parsed straight into the response type; mRes is not checked before
            // success forwards it.
            mRes = GsonUtil.parseMessage(result, SubmitAddLiveListResp.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException("请求异常");
        }
    }

    @Override
    public void success() {
        super.success();
        if (mCallback != null) {
            mCallback.success(mRes);
        }
    }

    @Override
    public void fail(String reason) {
        super.fail(reason);
        if (mCallback != null) {
            mCallback.fail(reason, mIsNoNetWork);
        }
    }
}
