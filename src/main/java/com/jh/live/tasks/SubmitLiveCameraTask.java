/*
 * Submits back-kitchen live camera data to an endpoint the subclass chooses: doTask checks
 * connectivity, posts initRequest to initRequestUrl and parses the reply as ResApplyCommentDto
 * into mResult. fail and success relay the outcome to the callback when one was given. fail also
 * reports whether doTask stopped for lack of a network.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.resp.ResApplyCommentDto;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitCameraBaseDto;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class SubmitLiveCameraTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResApplyCommentDto> mCallback;
    private ResApplyCommentDto mResult;
    private static final String ERRMSG = "提交后厨直播失败";
    private boolean mIsNoNetWork = false;

    public SubmitLiveCameraTask(Context context, ICallBack<ResApplyCommentDto> callBack){

        this.mContext = context;
        this.mCallback = callBack;
    }

    @Override
    public void doTask() throws JHException {

        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            // mIsNoNetWork is set before this throw so fail can report the network case; every
            // other failure path leaves it false.
            throw new JHException( mContext.getString(R.string.errcode_network_unavailable));
        }
        String responseValue;
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            responseValue = webClient.request(initRequestUrl(),
                    TextUtil.parseHttpVersionRequst(initRequest()));
            mResult = GsonUtil.parseMessage(responseValue,
                    ResApplyCommentDto.class);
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
        // No base success call precedes the callback here, unlike in SubmitChannelNumberTask.
        if (mCallback != null) {
            mCallback.success(mResult);
        }

    }

    public abstract ReqSubmitCameraBaseDto initRequest();
    public abstract String initRequestUrl();
}
