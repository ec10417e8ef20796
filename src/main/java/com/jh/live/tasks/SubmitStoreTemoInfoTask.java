/*
 * Submits temporary store information to a fixed endpoint built from the IuStoreAddress base
 * address plus the StoreQuerySV path. doTask checks connectivity, posts the subclass's initRequest
 * body there and parses the reply as ResNewStoreInfoDto into mResult. fail forwards a non-empty
 * message and the no-network flag to the callback, and success forwards mResult.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitStoreTempInfoDto;
import com.jh.live.tasks.dtos.results.ResNewStoreInfoDto;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 提交门店信息
 */
public abstract class SubmitStoreTemoInfoTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResNewStoreInfoDto> mCallback;
    private ResNewStoreInfoDto mResult;
    /**
     * Used both for an uninitialized web client and for any empty failure message, so in those
     * cases the callback receives this text.
     */
    private static final String ERRMSG = "该用户已存在";
    private boolean mIsNoNetWork = false;
    /**
     * This is a field initializer, so the address is looked up once when the task is constructed,
     * before the constructor body runs. A later change to the configured address does not affect
     * an existing task.
     */
    private final String url = AddressConfig.getInstance().getAddress("IuStoreAddress") +
            "Pelmedor.AMP.Store.SV.StoreQuerySV.svc/SubmitStoreTempInfoTwo";

    public SubmitStoreTemoInfoTask(Context context, ICallBack<ResNewStoreInfoDto> callBack){

        this.mContext = context;
        this.mCallback = callBack;
    }

    @Override
    public void doTask() throws JHException {

        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            throw new JHException( mContext.getString(R.string.errcode_network_unavailable));
        }
        String responseValue;
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            responseValue = webClient.request(url,
                    TextUtil.parseHttpVersionRequst(initRequest()));
            mResult = GsonUtil.parseMessage(responseValue,
                    ResNewStoreInfoDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException( ERRMSG);
        }
    }

    @Override
    public void fail(String errMsg) {

        super.fail(errMsg);
        if (mCallback != null) {
            if(TextUtils.isEmpty(errMsg)) {
                errMsg = ERRMSG;
            }
            mCallback.fail(errMsg,mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            mCallback.success(mResult);
        }

    }

    public abstract ReqSubmitStoreTempInfoDto initRequest();
}
