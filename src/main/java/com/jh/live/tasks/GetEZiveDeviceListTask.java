/*
 * Fetches a device list from HttpUtils.getEziveList and reports the parsed ResEZiveDeviceDto or an
 * error to an ICallBack. The subclass's initRequest returns the body as a ready string, and doTask
 * switches the web client to the WWW data format before sending it, instead of serialising a
 * request object. success and fail then pass on mResult, or a message plus the no-network flag set
 * during doTask.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResEZiveDeviceDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetEZiveDeviceListTask extends JHBaseTask {

    private ICallBack<ResEZiveDeviceDto> mCallback;
    private Context mContext;
    private ResEZiveDeviceDto mResult;
    /**
     * Only the connectivity check in doTask sets this; other errors leave it false.
     */
    private boolean mIsNoNetWork = false;
    private final static String ERRMSG = "获取萤石列表失败";

    public GetEZiveDeviceListTask(Context context ,
                               ICallBack<ResEZiveDeviceDto> callback ) {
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
            // The format is set on the client returned by ContextDTO.getWebClient before each
            // request, because this body is a plain string rather than a serialised object.
            webClient.setDataFormat(JHHttpClient.DATAFORMAT.WWW);

            String responseStr = webClient
                    .request(HttpUtils.getEziveList(),
                     initRequest());

            mResult = GsonUtil.parseMessage(responseStr,
                    ResEZiveDeviceDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String exception) {
        super.fail(exception);
        if (mCallback != null) {
            if (TextUtils.isEmpty(exception)) {
                // Replaces a null or empty message, so the callback always receives ERRMSG at
                // least.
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
     * Must return the body already encoded for the WWW format, because doTask sends it unchanged.
     */
    public abstract String initRequest();

}
