/*
 * Requests store replies for a given GetReplyStoresReq and passes the parsed ResBusinessReplyLists
 * to an ICallBack. doTask checks connectivity, serializes mReq, posts it to url and stores the
 * parsed reply in mRes. success then forwards mRes, so it depends on doTask having run first. fail
 * forwards the reason unchanged, with no fallback text, along with the offline flag.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.req.GetReplyStoresReq;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResBusinessReplyLists;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;

public class GetReplyStoresTask extends JHBaseTask {
    private String url = AddressConfig.getInstance().
            getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.BusinessEnterQuerySV.svc/getCooperBusReplyLists";
    private ResBusinessReplyLists mRes;
    private boolean mIsNoNetWork;

    private GetReplyStoresReq mReq;
    private Context mContext;
    private ICallBack<ResBusinessReplyLists> mCallback;

    public GetReplyStoresTask(Context context, GetReplyStoresReq req, ICallBack<ResBusinessReplyLists> callback) {
        mIsNoNetWork = false;
        mContext = context;
        this.mReq = req;
        mCallback = callback;
    }

    @Override
    public void doTask() throws JHException {
        // Without a connection no request is attempted, and the flag is raised before throwing so
        // that fail can report it.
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
            mRes = GsonUtil.parseMessage(result, ResBusinessReplyLists.class);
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
