/*
 * Fetches qualification information from a remote service and reports it through an ICallBack.
 * Subclasses supply the request through initRequest, which doTask serializes and posts to url. The
 * parsed ResQualificationsDto is kept in mResult until success hands it on, so success relies on
 * doTask having finished. fail substitutes ERRMSG for an empty reason and tells the callback
 * whether the cause was missing connectivity.
 */
package com.jh.live.storeenter.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.ReqQualificationsDto;
import com.jh.live.storeenter.dto.resp.ResQualificationsDto;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;

public abstract class GetQualificationsTask extends JHBaseTask{
    /**
     * Resolved once per instance, when the field initializer runs, by appending the service path
     * to the configured base address.
     */
    private final String url = AddressConfig.getInstance().
            getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/getCooperateBusSecurityInfo";
    private static final String ERRMSG = "获取资质信息失败";

    private Context mContext;
    private ResQualificationsDto mResult;
    private ICallBack<ResQualificationsDto> mCallback;
    /**
     * Set only by the connectivity check in doTask, so the callback can tell an offline failure
     * from any other.
     */
    private boolean mIsNoNetWork;

    public GetQualificationsTask(Context context,
                                 ICallBack<ResQualificationsDto> callback) {
        this.mIsNoNetWork = false;
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(com.pelmedor.commonlib.R.string.errcode_network_unavailable));
        }
        String result = "";
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            result = webClient.request(url, TextUtil.parseHttpVersionRequst(initRequest()));
            this.mResult = GsonUtil.parseMessage(result, ResQualificationsDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String reason) {
        super.fail(reason);
        if (mCallback != null) {
            String errmsg;
            // TextUtils.isEmpty covers both null and "", so either becomes ERRMSG, while a reason
            // such as "timeout" is passed on as is.
            if (TextUtils.isEmpty(reason)) {
                errmsg = ERRMSG;
            } else {
                errmsg = reason;
            }
            mCallback.fail(errmsg, mIsNoNetWork);
        }
    }

    @Override
    public void success() {

        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }

    public abstract ReqQualificationsDto initRequest();
}
