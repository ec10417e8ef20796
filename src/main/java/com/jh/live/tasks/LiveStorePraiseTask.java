/*
 * Sends a like (praise) for a store: it posts the subclass's initRequest body to
 * HttpUtils.LiveStorePraiseUrl and parses the reply as ResStorePraiseDto. The network check,
 * request and parse all happen in doTask, which leaves the result in mResult. fail then passes a
 * message and the no-network flag to the callback, and success passes that result; both skip the
 * callback when it is null.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStorePraiseDto;
import com.jh.live.tasks.dtos.results.ResStorePraiseDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 点赞任务
 */
public abstract class LiveStorePraiseTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResStorePraiseDto> mCallback;
    private ResStorePraiseDto mResult;
    private static final String ERRMSG = "赞失败";
    private boolean mIsNoNetWork = false;
    public LiveStorePraiseTask(Context context, ICallBack<ResStorePraiseDto> callBack) {
        this.mContext = context;
        this.mCallback = callBack;
    }

    @Override
    public void doTask() throws JHException {

        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            // Uses the generic errcode_network_unavailable text, not the store variant that the
            // comment-top and submit-comment tasks use.
            throw new JHException( mContext.getString(R.string.errcode_network_unavailable));
        }
        String responseValue;
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            responseValue = webClient.request(HttpUtils.LiveStorePraiseUrl(),
                    TextUtil.parseHttpVersionRequst(initRequest()));
            mResult = GsonUtil.parseMessage(responseValue,
                    ResStorePraiseDto.class);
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
            // The second argument tells the callback whether the failure came from the missing
            // network rather than from the request itself.
            mCallback.fail(errMsg,mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }

    public abstract ReqStorePraiseDto initRequest();

}
