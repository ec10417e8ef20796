/*
 * Fetches the store comment-management records: doTask checks connectivity, posts the subclass's
 * initRequest body to HttpUtils.getLiveStoreList and parses the reply into ResStoreListsDto.
 * Failures surface as a JHException from doTask. fail then gives the callback a non-empty message
 * and the no-network flag, while success gives it the parsed list held in mResult.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreListDto;
import com.jh.live.tasks.dtos.results.ResStoreListsDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 评论管理记录
 */

public abstract class StoreCommentManageTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResStoreListsDto> mCallback;
    private ResStoreListsDto mResult;
    /**
     * Public, so code outside this class can read it. It is used both when the web client is
     * uninitialized and when fail gets an empty message.
     */
    public static final String ERRMSG = "获取门店记录失败";
    private boolean mIsNoNetWork = false;
    public StoreCommentManageTask(Context context, ICallBack<ResStoreListsDto> callBack) {
        this.mContext = context;
        this.mCallback = callBack;
    }

    @Override
    public void doTask() throws JHException {

        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            // The thrown message is the generic network string; mIsNoNetWork, set first, keeps the
            // reason available to fail.
            throw new JHException( mContext.getString(R.string.errcode_network_unavailable));
        }
        String responseValue;
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            responseValue = webClient.request(HttpUtils.getLiveStoreList(),
                    TextUtil.parseHttpVersionRequst(initRequest()));
            mResult = GsonUtil.parseMessage(responseValue,
                    ResStoreListsDto.class);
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
            // Unlike fail, success does not call the base implementation before notifying the
            // callback.
            mCallback.success(mResult);
        }
    }

    public abstract ReqStoreListDto initRequest();

}
