/*
 * Abstract task that loads the cities under one province. The subclass returns the province code
 * from initRequest. doTask wraps it in a small JSON object, posts it to the city-info address
 * after a connectivity check and parses the district data into mResult. fail and success then
 * report either an error message with the offline flag or that ResDistrictInfoDto.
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

public abstract class GetCityInfoTask extends JHBaseTask {
    private Context mContext;
    private ICallBack<ResDistrictInfoDto> mCallback;
    private ResDistrictInfoDto mResult;
    private boolean mIsNoNetWork = false;
    private static final String ERRMSG = "获取城市列表失败";

    public abstract
    String initRequest();

    public GetCityInfoTask(Context mContext, ICallBack<ResDistrictInfoDto> mCallback) {
        super();
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public void doTask() throws JHException {
        //做任务具体执行的内容（如果任务失败请抛出JHException）
        if (!NetStatus.hasNet(mContext)) {
            // Marks the offline path so fail can forward true to the callback with the
            // network-unavailable text.
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            JsonObject object = new JsonObject();
            // The body holds one field; initRequest returning "p1" yields {"provinceCode":"p1"}.
            object.addProperty("provinceCode", this.initRequest());
            String data = httpClient.request(HttpUtils.getCityInfo(), object.toString());
            mResult = GsonUtil.parseMessage(data, ResDistrictInfoDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            // Only UnInitiateException is mapped to ERRMSG here; other JHExceptions propagate
            // unchanged.
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void fail(String errMsg) {
        //当任务失败、成功时，会调用相应的成功、失败监听器
        super.fail(errMsg);
        if (mCallback != null) {
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = ERRMSG;
            }
            mCallback.fail(errMsg, mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            // Delivers the parsed district data only when a callback was supplied; a null callback
            // is ignored.
            mCallback.success(mResult);
        }
    }
}
