/*
 * Uploads equipment attachment information: doTask checks connectivity and posts the subclass's
 * initRequest body to the updateEquipmentAttInfo endpoint under the IuStoreAddress base. It parses
 * the reply as ResNewStoreInfoDto, the same result type SubmitStoreTemoInfoTask uses. The parsed
 * result waits in mResult for success. fail passes the message, defaulting to ERRMSG, together
 * with the no-network flag.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitStoreUrl;
import com.jh.live.tasks.dtos.results.ResNewStoreInfoDto;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 提交地址
 */
public abstract  class SubmitStoreUrlTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResNewStoreInfoDto> mCallback;
    private ResNewStoreInfoDto mResult;
    /**
     * Public, so other classes can read it; it is also the text used for an uninitialized web
     * client.
     */
    public static final String ERRMSG = "上传失败";
    private boolean mIsNoNetWork = false;
    /**
     * Resolved when the instance is created, from the address configured under IuStoreAddress at
     * that moment.
     */
    private final String url = AddressConfig.getInstance().getAddress("IuStoreAddress") +
            "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/updateEquipmentAttInfo";
    public SubmitStoreUrlTask(Context context, ICallBack<ResNewStoreInfoDto> callBack){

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
            // The flag is true only when doTask stopped at its network check.
            mCallback.fail(errMsg,mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        // Unlike fail, no base-class call precedes the callback here.
        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }

    public abstract ReqSubmitStoreUrl initRequest();
}
