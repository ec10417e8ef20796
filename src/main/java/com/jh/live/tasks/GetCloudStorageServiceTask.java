/*
 * Abstract task that checks a cloud storage service. doTask checks the network, serialises the
 * ReqGetCloudStorageDto from initRequest, posts it to the cloud-storage address and parses the
 * reply into a ResGetCloudStorageDto. fail and success then give the callback either an error text
 * with the offline flag or that result.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqGetCloudStorageDto;
import com.jh.live.tasks.dtos.results.ResGetCloudStorageDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetCloudStorageServiceTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResGetCloudStorageDto> mCallback;
    private ResGetCloudStorageDto mResult;
    private boolean mIsNoNetWork = false;
    /**
     * Fallback text used when ContextDTO is uninitialised or fail gets an empty message, so both
     * cases reach the callback with the same wording.
     */
    private static final String ERRMSG = "您未购买云存储服务或服务已经过期";

    public
    abstract ReqGetCloudStorageDto initRequest();

    public GetCloudStorageServiceTask(Context mContext, ICallBack<ResGetCloudStorageDto> mCallback) {
        super();
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public void doTask() throws JHException {
        //做任务具体执行的内容（如果任务失败请抛出JHException）
        if (!NetStatus.hasNet(mContext)) {
            // Marks the offline case; fail passes this flag to the callback so it can show a
            // network message instead.
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            // initRequest is built once per run and only after connectivity has been confirmed.
            String data = httpClient.request(HttpUtils.getCloudStorageService(), TextUtil.parseHttpVersionRequst(this.initRequest()));
            mResult = GsonUtil.parseMessage(data, ResGetCloudStorageDto.class);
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
                // TextUtils.isEmpty handles both null and "", so either is replaced with ERRMSG.
                errMsg = ERRMSG;
            }
            mCallback.fail(errMsg, mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            // mResult holds whatever the last doTask parsed; it stays null if doTask never
            // completed.
            mCallback.success(mResult);
        }
    }
}
