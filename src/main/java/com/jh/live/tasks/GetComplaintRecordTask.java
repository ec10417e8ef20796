/*
 * Fetches complaint records from HttpUtils.getComplaintRecordUrl and reports the parsed
 * ResComplaintRecordDto or an error to an ICallBack. The flow is fixed: doTask checks the network,
 * builds the body from the subclass's initRequest, sends it and stores the parsed reply. success
 * then hands mResult to the callback, while fail passes a message plus the mIsNoNetWork flag that
 * doTask set. Both callback methods do nothing if the callback given to the constructor is null.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqComplaintRecordDto;
import com.jh.live.tasks.dtos.results.ResComplaintRecordDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetComplaintRecordTask extends JHBaseTask {

    private ICallBack<ResComplaintRecordDto> mCallback;
    private Context mContext;
    private ResComplaintRecordDto mResult;
    /**
     * Lets the callback tell a missing connection apart from other failures; only doTask's network
     * check sets it.
     */
    private boolean mIsNoNetWork = false;
    /**
     * Fixed fallback text for fail and the message when ContextDTO has no web client.
     */
    private final static String ERRMSG = "获取投诉记录失败";

    public GetComplaintRecordTask(Context context ,
                                  ICallBack<ResComplaintRecordDto> callback ) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {//没网
            mIsNoNetWork = true;
            throw new JHException(
                    mContext.getString(R.string.errcode_network_unavailable_store));
        }
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();

            String responseStr = webClient
                    .request(HttpUtils.getComplaintRecordUrl(),
                            TextUtil.parseHttpVersionRequst(initRequest()));
            mResult = GsonUtil.parseMessage(responseStr,
                    ResComplaintRecordDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String exception) {
        super.fail(exception);
        if (mCallback != null) {
            // For example, fail(null) or fail("") reaches the callback as ERRMSG.
            if (TextUtils.isEmpty(exception)) {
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
     * The returned object is turned into the request body by TextUtil.parseHttpVersionRequst in
     * doTask.
     */
    public abstract ReqComplaintRecordDto initRequest();

}
