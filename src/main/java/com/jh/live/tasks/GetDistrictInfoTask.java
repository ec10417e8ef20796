/*
 * Loads the district list for a city from HttpUtils.getDistrictInfo and passes the parsed
 * ResDistrictInfoDto, or an error, to an ICallBack. Instead of a request object, the subclass
 * supplies just a city code string through initRequest, and doTask wraps it in a one-field JSON
 * body by hand. As in the other tasks, success and fail report what doTask stored: the parsed
 * reply, or a message and whether the network was missing.
 */
package com.jh.live.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResDistrictInfoDto;
import com.jh.live.utils.HttpUtils;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public abstract class GetDistrictInfoTask extends JHBaseTask {

    private ICallBack<ResDistrictInfoDto> mCallback;
    private Context mContext;
    private ResDistrictInfoDto mResult;
    /**
     * True only after the connectivity check fails, so the callback can show a no-network message
     * rather than a request error.
     */
    private boolean mIsNoNetWork = false;
    private final static String ERRMSG = "获取区域列表失败";

    public GetDistrictInfoTask(Context context ,
                               ICallBack<ResDistrictInfoDto> callback ) {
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
            // The body is built by hand rather than through TextUtil.parseHttpVersionRequst; for
            // example, if initRequest returns "110100", the request sends {"cityCode":"110100"}.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("cityCode", initRequest());
            String responseStr = webClient
                    .request(HttpUtils.getDistrictInfo(),
                            jsonObj.toString());
            mResult = GsonUtil.parseMessage(responseStr,
                    ResDistrictInfoDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String exception) {
        super.fail(exception);
        if (mCallback != null) {
            // A blank or null message becomes ERRMSG before it reaches the callback.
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
     * Returns the city code placed under "cityCode" in the JSON body.
     */
    public abstract String initRequest();

}
