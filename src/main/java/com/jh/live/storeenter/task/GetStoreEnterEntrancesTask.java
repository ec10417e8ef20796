/*
 * Fetches a GetStoreEnterEntrancesResp from the store service for a caller-supplied
 * GetStoreEnterEntrancesReq and delivers it through an ICallBack. The request object and the
 * callback are captured at construction. doTask checks for a network, posts the serialized request
 * to url and keeps the parsed response in mRes. success forwards mRes, so it relies on doTask
 * having completed, and fail passes the reason straight on with the offline flag.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.GetStoreEnterEntrancesReq;
import com.jh.live.storeenter.dto.resp.GetStoreEnterEntrancesResp;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;

public class GetStoreEnterEntrancesTask extends JHBaseTask {
    /**
     * Built per instance from the configured base address plus the service path, before the
     * constructor body runs.
     */
    private String url = AddressConfig.getInstance().
            getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/getCooperateTypeList";
    private GetStoreEnterEntrancesResp mRes;
    private boolean mIsNoNetWork;

    private GetStoreEnterEntrancesReq mReq;
    private Context mContext;
    private ICallBack<GetStoreEnterEntrancesResp> mCallback;

    public GetStoreEnterEntrancesTask(Context context, GetStoreEnterEntrancesReq req, ICallBack<GetStoreEnterEntrancesResp> callback) {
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
            // The serialized request object becomes the body string for the post.
            request = TextUtil.parseHttpVersionRequst(mReq);
            result = webClient.request(url, request);
            mRes = GsonUtil.parseMessage(result, GetStoreEnterEntrancesResp.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException("请求异常");
        }
    }

    @Override
    public void success() {
        super.success();
        // A null callback is allowed; the result is then simply dropped.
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
