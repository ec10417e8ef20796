/*
 * Requests a token from HttpUtils.getEziveToken and hands the parsed ResEZiveTokenDto, or an
 * error, to an ICallBack. Like the device list task, it sends the string from initRequest as is
 * after switching the web client to the WWW data format. doTask stores the reply and the
 * no-network flag, and success and fail read them to notify the callback, which may be null.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResEZiveTokenDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetEZiveTokenTask extends JHBaseTask {

    private ICallBack<ResEZiveTokenDto> mCallback;
    private Context mContext;
    private ResEZiveTokenDto mResult;
    /**
     * Distinguishes a missing connection from other failures when fail calls the callback.
     */
    private boolean mIsNoNetWork = false;
    private final static String ERRMSG = "萤石登录失败";

    public GetEZiveTokenTask(Context context ,
                             ICallBack<ResEZiveTokenDto> callback ) {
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
            // The data format is set before the request on the client returned by getWebClient, so
            // the string body goes out in WWW form.
            webClient.setDataFormat(JHHttpClient.DATAFORMAT.WWW);

            String responseStr = webClient
                    .request(HttpUtils.getEziveToken(),
                        initRequest());
            mResult = GsonUtil.parseMessage(responseStr,
                    ResEZiveTokenDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            // The client's missing-initialisation error becomes a JHException with ERRMSG.
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String exception) {
        super.fail(exception);
        if (mCallback != null) {
            if (TextUtils.isEmpty(exception)) {
                // For example, fail("") makes the callback get ERRMSG with the flag doTask
                // recorded.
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
     * Returns the finished request body; doTask does not encode it further.
     */
    public abstract String initRequest();

}
