/*
 * Retrieves a GetStoreEnterStepResp for the given GetStoreEnterStepReq and reports it through an
 * ICallBack. doTask rejects the call up front when NetStatus reports no connection. Otherwise it
 * serializes mReq, posts it to url and parses the reply into mRes. success and fail both call the
 * superclass first and then notify the callback if one was given. success forwards mRes as parsed,
 * so it relies on doTask having finished.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.GetStoreEnterStepReq;
import com.jh.live.storeenter.dto.resp.GetStoreEnterStepResp;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;

public class GetStoreEnterStepTask extends JHBaseTask {
    private String url = AddressConfig.getInstance().
            getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/getCooperateStepList";
    private GetStoreEnterStepResp mRes;
    private boolean mIsNoNetWork;

    private GetStoreEnterStepReq mReq;
    private Context mContext;
    private ICallBack<GetStoreEnterStepResp> mCallback;

    public GetStoreEnterStepTask(Context context, GetStoreEnterStepReq req, ICallBack<GetStoreEnterStepResp> callback) {
        this.mIsNoNetWork = false;
        this.mContext = context;
        this.mReq = req;
        this.mCallback = callback;
    }

    @Override
    public void doTask() throws JHException {
        // Checked before touching the web client, so an offline device never attempts the request.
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
            mRes = GsonUtil.parseMessage(result, GetStoreEnterStepResp.class);
        } catch (ContextDTO.UnInitiateException e) {
            // The stack trace is printed and the thrown JHException carries a fixed message
            // instead of the original exception.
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
