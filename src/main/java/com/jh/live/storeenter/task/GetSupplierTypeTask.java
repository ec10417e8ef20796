/*
 * Fetches a list from the store service, parses it as AddSupplierDetailRes and passes it to an
 * ICallBack. It takes no request object; doTask sends the serialized form of an empty string to
 * url after checking connectivity. After a successful doTask, success forwards mRes. fail forwards
 * the reason and whether the failure came from missing connectivity.
 */
package com.jh.live.storeenter.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.storeenter.dto.resp.AddSupplierDetailRes;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.GsonUtil;

public class GetSupplierTypeTask extends JHBaseTask {
    private String url = AddressConfig.getInstance().
            getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.BusinessLayOutDiodeSV.svc/getSupplierTypeList";
    private AddSupplierDetailRes mRes;
    private boolean mIsNoNetWork;

    private Context mContext;
    private ICallBack<AddSupplierDetailRes> mCallback;

    public GetSupplierTypeTask(Context context, ICallBack<AddSupplierDetailRes> callback) {
        this.mIsNoNetWork = false;
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            mIsNoNetWork = true;
            throw new JHException(mContext.getString(com.pelmedor.commonlib.R.string.errcode_network_unavailable));
        }
        String request = "";
        String result = "";
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            // There are no parameters to send, so an empty string is serialized in place of a
            // request object.
            request = TextUtil.parseHttpVersionRequst("");
            result = webClient.request(url, request);
            mRes = GsonUtil.parseMessage(result, AddSupplierDetailRes.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException("请求异常");
        }
    }

    @Override
    public void success() {
        super.success();
        if (mCallback != null) {
            mCallback.success(mRes);
        }
    }

    @Override
    public void fail(String reason) {
        super.fail(reason);
        if (mCallback != null) {
            // The reason is passed through unchanged, even when it is empty.
            mCallback.fail(reason, mIsNoNetWork);
        }
    }
}
