/*
 * Pins a comment to the top: it posts the body that the subclass builds in initRequest to
 * HttpUtils.LiveStoreCommentTop and parses the reply as ResulLivePraiseDto. doTask does the
 * network check, the request and the parse. It leaves the result in mResult and a no-network flag
 * in mIsNoNetWork. fail and success read those fields to report to the callback, so they only
 * carry meaningful data after doTask has run.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentTopDto;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 评论置顶
 */
public abstract  class LiveStoreCommentTopTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResulLivePraiseDto> mCallback;
    private ResulLivePraiseDto mResult;
    private static final String ERRMSG = "置顶失败";
    /**
     * Set only in the no-network branch of doTask and never reset, so fail can tell that case
     * apart from other errors.
     */
    private boolean mIsNoNetWork = false;

    public LiveStoreCommentTopTask(Context context, ICallBack<ResulLivePraiseDto> callBack){

        this.mContext = context;
        this.mCallback = callBack;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            throw new JHException( mContext.getString(R.string.errcode_network_unavailable_store));
        }
        String responseValue;
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            // initRequest runs here, after the network check, so a subclass builds the body only
            // when a request is actually sent.
            responseValue = webClient.request(HttpUtils.LiveStoreCommentTop(),
                    TextUtil.parseHttpVersionRequst(initRequest()));
            mResult = GsonUtil.parseMessage(responseValue,
                    ResulLivePraiseDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
          throw new JHException( ERRMSG);
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (mCallback != null) {
            // TextUtils.isEmpty also catches null, so both a null and an empty message fall back
            // to ERRMSG.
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

    public abstract ReqLiveCommentTopDto initRequest();

}
