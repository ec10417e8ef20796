/*
 * Abstract task that submits or queries a store claim and reads back business-license data. Its
 * endpoint is built from the configured IuStoreAddress plus a fixed service path. doTask checks
 * connectivity, sets one retry and 5000 ms connect and read timeouts, posts the ReqClaimInfoDto
 * from initRequest and parses the reply into a ResBusinessLicenseDto. fail and success then report
 * to the callback.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.resp.ResBusinessLicenseDto;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqClaimInfoDto;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetClaimStatusTask extends JHBaseTask {
    /**
     * The address is read from AddressConfig when the instance is created, before the constructor
     * body, so the configuration must already hold IuStoreAddress at construction time.
     */
    private String url = AddressConfig.getInstance().getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.StoreQueryTwoSV.svc/submitClaimTwo";
    private Context mContext;
    private ICallBack<ResBusinessLicenseDto> mCallback;
    private ResBusinessLicenseDto mResult;
    private boolean mIsNoNetWork = false;
    private static final String ERRMSG = "获取认领门店状态失败";

    public
    abstract ReqClaimInfoDto initRequest();

    public GetClaimStatusTask(Context mContext, ICallBack<ResBusinessLicenseDto> mCallback) {
        super();
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public void doTask() throws JHException {
        //做任务具体执行的内容（如果任务失败请抛出JHException）
        if (!NetStatus.hasNet(mContext)) {
            // Flag forwarded by fail so the callback can tell a missing network from other errors.
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            //设置超时时间
            httpClient.setRetryTimes(1);
            httpClient.setConnectTimeout(5000);
            httpClient.setReadTimeout(5000);
            // Uses the per-instance url field rather than an HttpUtils address, so changing the
            // config after construction does not affect this task.
            String data = httpClient.request(this.url, TextUtil.parseHttpVersionRequst(this.initRequest()));
            mResult = GsonUtil.parseMessage(data, ResBusinessLicenseDto.class);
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
                // A null or empty message becomes the claim-status fallback text.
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
