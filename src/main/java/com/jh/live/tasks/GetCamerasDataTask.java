/*
 * Abstract task that retrieves camera data. doTask confirms a network connection, serialises the
 * ReqCameraDatas returned by initRequest, posts it to the camera-data address and parses the
 * response into a ResultGetCameraDatas. fail and success then deliver either an error text with
 * the offline flag or that result to the ICallBack.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.ReqCameraDatas;
import com.jh.live.tasks.dtos.ResultGetCameraDatas;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetCamerasDataTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResultGetCameraDatas> mCallback;
    private ResultGetCameraDatas mResult;
    private boolean mIsNoNetWork = false;
    private static final String ERRMSG = "获取摄像头信息失败";

    public
    abstract ReqCameraDatas initRequest();

    public GetCamerasDataTask(Context mContext, ICallBack<ResultGetCameraDatas> mCallback) {
        super();
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public void doTask() throws JHException {
        //做任务具体执行的内容（如果任务失败请抛出JHException）
        if (!NetStatus.hasNet(mContext)) {
            // Stays true for this instance once set, and fail passes it to the callback with the
            // error.
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            // The web client comes from ContextDTO on every run; if it is not initialised, the
            // catch below turns that into ERRMSG.
            String data = httpClient.request(HttpUtils.getCamerasData(), TextUtil.parseHttpVersionRequst(this.initRequest()));
            mResult = GsonUtil.parseMessage(data, ResultGetCameraDatas.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String errMsg) {
        //当任务失败、成功时，会调用相应的成功、失败监听器
        super.fail(errMsg);
        if (mCallback != null) {
            // If the framework passes no text, the camera fallback message is used instead, so the
            // callback never receives an empty string.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = ERRMSG;
            }
            mCallback.fail(errMsg, mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }
}
