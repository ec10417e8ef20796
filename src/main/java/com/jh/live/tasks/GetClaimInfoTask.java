/*
 * Abstract task that fetches the store information used when claiming a store. doTask checks the
 * network, tightens the web client's retry count and timeouts, then posts the ReqClaimInfoDto from
 * initRequest to the getKetchenList address. It parses the reply into a ResClaimInfoDto, and fail
 * or success forward a message plus offline flag or that result to the callback.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqClaimInfoDto;
import com.jh.live.tasks.dtos.results.ResClaimInfoDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetClaimInfoTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResClaimInfoDto> mCallback;
    private ResClaimInfoDto mResult;
    private boolean mIsNoNetWork = false;
    private static final String ERRMSG = "获取认领门店信息失败";

    public
    abstract ReqClaimInfoDto initRequest();

    public GetClaimInfoTask(Context mContext, ICallBack<ResClaimInfoDto> mCallback) {
        super();
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public void doTask() throws JHException {
        //做任务具体执行的内容（如果任务失败请抛出JHException）
        if (!NetStatus.hasNet(mContext)) {
            // Set so the callback's second argument is true when the failure was the missing
            // connection.
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            //设置超时时间
            httpClient.setRetryTimes(1);
            // Connect and read timeouts are 5000 ms each, set before request so they apply to this
            // call.
            httpClient.setConnectTimeout(5000);
            httpClient.setReadTimeout(5000);
            // initRequest runs only after the client has been configured and connectivity
            // confirmed.
            String data = httpClient.request(HttpUtils.getKetchenList(), TextUtil.parseHttpVersionRequst(this.initRequest()));
            mResult = GsonUtil.parseMessage(data, ResClaimInfoDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            // The stack trace is printed, but the callback only gets ERRMSG for this case.
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String errMsg) {
        //当任务失败、成功时，会调用相应的成功、失败监听器
        super.fail(errMsg);
        if (mCallback != null) {
            // An empty or null message falls back to the claim-info text, so callers always get
            // readable wording.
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
