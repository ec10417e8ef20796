/*
 * Submits a store review: doTask checks connectivity, posts the subclass's initRequest body to
 * HttpUtils.getStoreSubmitCommentUrl and parses the reply into ResStoreSubmitCommentDto. The
 * parsed object stays in mResult until success hands it to the callback. On failure, fail hands
 * over the message plus the mIsNoNetWork flag, which doTask sets when it finds no network.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitCommentDto;
import com.jh.live.tasks.dtos.results.ResStoreSubmitCommentDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 提交评价 task
 */

public abstract class LiveStoreSubmitCommentTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResStoreSubmitCommentDto> mCallback;
    /**
     * Null until doTask completes the parse; success forwards whatever is here, so it depends on
     * doTask having run first.
     */
    private ResStoreSubmitCommentDto mResult;
    private static final String ERRMSG = "提交评价失败";
    private boolean mIsNoNetWork = false;
    public LiveStoreSubmitCommentTask(Context context, ICallBack<ResStoreSubmitCommentDto> callBack) {
        this.mContext = context;
        this.mCallback = callBack;
    }

    @Override
    public void doTask() throws JHException {

        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            // Throwing here skips the request entirely; the flag set just above is what lets fail
            // report this as a network problem.
            throw new JHException( mContext.getString(R.string.errcode_network_unavailable_store));
        }
        String responseValue;
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            responseValue = webClient.request(HttpUtils.getStoreSubmitCommentUrl(),
                    TextUtil.parseHttpVersionRequst(initRequest()));
            mResult = GsonUtil.parseMessage(responseValue,
                    ResStoreSubmitCommentDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException( ERRMSG);
        }
    }

    @Override
    public void fail(String errMsg) {
        // The base class is notified before the callback, and it gets the original message rather
        // than the ERRMSG substitute applied below.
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

    public abstract ReqSubmitCommentDto initRequest();

}
