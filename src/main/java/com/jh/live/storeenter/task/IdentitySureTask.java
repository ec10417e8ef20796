/*
 * Sends an IdentitySureReq to the store service and returns the parsed ReqResultBase through an
 * ICallBack. doTask performs the connectivity check, the post and the parse in that order, and
 * mRes is only assigned once all three get through. success therefore forwards a result only from
 * a completed doTask. fail reports the reason with the offline flag.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.entity.ReqResultBase;
import com.jh.live.storeenter.dto.req.IdentitySureReq;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;

public class IdentitySureTask extends JHBaseTask {
    private String url = AddressConfig.getInstance().
            getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.BusinessEnterQuerySV.svc/CheckClaimIdent";
    /**
     * Holds the generic result parsed from the reply; it stays null until doTask completes the
     * parse.
     */
    private ReqResultBase mRes;
    private boolean mIsNoNetWork;

    private IdentitySureReq mReq;
    private Context mContext;
    private ICallBack<ReqResultBase> mCallback;

    public IdentitySureTask(Context context, IdentitySureReq req, ICallBack<ReqResultBase> callback) {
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
            // mReq is serialized exactly as it was passed to the constructor; a null request is
            // not checked here.
            request = TextUtil.parseHttpVersionRequst(mReq);
            result = webClient.request(url, request);
            mRes = GsonUtil.parseMessage(result, ReqResultBase.class);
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
