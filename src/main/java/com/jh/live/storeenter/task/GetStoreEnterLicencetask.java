/*
 * Posts a GetStoreEnterLicenceReq to the store service and hands the parsed
 * GetStoreEnterLicenceResp to an ICallBack. Construction captures the context used for the
 * connectivity check, the request and the callback. doTask does the network work and fills mRes,
 * which success then forwards, so success expects doTask to have run. fail passes the reason to
 * the callback together with mIsNoNetWork, so the receiver can separate offline errors from
 * service errors.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.GetStoreEnterLicenceReq;
import com.jh.live.storeenter.dto.resp.GetStoreEnterLicenceResp;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;

public class GetStoreEnterLicencetask extends JHBaseTask {
    private String url = AddressConfig.getInstance().
            getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/getCooperateBusLicenceOne";
    private GetStoreEnterLicenceResp mRes;
    /**
     * Stays false unless the connectivity check in doTask fails; nothing in this class resets it,
     * so a reused instance keeps a true value.
     */
    private boolean mIsNoNetWork;

    private GetStoreEnterLicenceReq mReq;
    private Context mContext;
    private ICallBack<GetStoreEnterLicenceResp> mCallback;

    public GetStoreEnterLicencetask(Context context, GetStoreEnterLicenceReq req, ICallBack<GetStoreEnterLicenceResp> callback) {
        mIsNoNetWork = false;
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
            mRes = GsonUtil.parseMessage(result, GetStoreEnterLicenceResp.class);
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
