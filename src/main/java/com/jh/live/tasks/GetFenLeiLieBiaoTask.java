/*
 * Loads the list of live categories from HttpUtils.getLiveCategorysNewUrl and passes the parsed
 * ResFenLeiLieBiaoDto, or an error, to an ICallBack. doTask checks the network, serialises the
 * subclass's initRequest object with TextUtil.parseHttpVersionRequst, sends it and keeps the
 * parsed reply. success and fail afterwards report that reply, or a message with the no-network
 * flag, and skip the callback when it is null.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqFenLeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResFenLeiLieBiaoDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetFenLeiLieBiaoTask extends JHBaseTask {

    private ICallBack<ResFenLeiLieBiaoDto> mCallback;
    private Context mContext;
    private ResFenLeiLieBiaoDto mResult;
    /**
     * Records that the failure came from the connectivity check, so the callback can react to
     * missing network separately.
     */
    private boolean mIsNoNetWork = false;
    /**
     * Fallback text for fail when its message is null or empty, and the message for a missing web
     * client.
     */
    private final static String ERRMSG = "获取直播分类列表失败";

    public GetFenLeiLieBiaoTask(Context context ,
                                ICallBack<ResFenLeiLieBiaoDto> callback ) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {//没网
            mIsNoNetWork = true;
            throw new JHException(
                    mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();

            String responseStr = webClient
                    .request(HttpUtils.getLiveCategorysNewUrl(),
                            TextUtil.parseHttpVersionRequst(initRequest()));
            mResult = GsonUtil.parseMessage(responseStr,
                    ResFenLeiLieBiaoDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            // The stack trace is printed before the exception is rethrown as a JHException with
            // ERRMSG.
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String exception) {
        super.fail(exception);
        if (mCallback != null) {
            if (TextUtils.isEmpty(exception)) {
                // Guarantees non-empty text, for example fail(null) reaches the callback as
                // ERRMSG.
                exception = ERRMSG;
            }
            mCallback.fail(exception, mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }

    /**
     * Builds the request object doTask sends to the category URL.
     */
    public abstract ReqFenLeiLieBiaoDto initRequest();

}
