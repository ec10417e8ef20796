package com.jh.integralinterface.interfaces;

import android.app.Activity;

import com.jh.integralinterface.callback.ISharedCallBack;
import com.jh.integralinterface.dto.IntegralSharedResp;

/**
 * The integral (points) component, when the app holds one.
 */
public interface IIntegralInterface {

    /**
     * The callBack gets the points for sharing a store, carried in an IntegralSharedResp on
     * success.
     */
    void sendIntegralForShareStore(Activity activity, ISharedCallBack<IntegralSharedResp> callBack);

    /**
     * Returns the view that the caller then fills through showIntegralView.
     */
    IIntegralView showIntegraltDialog(Activity activity);

    /** The component's "points earned" view. */
    interface IIntegralView {
        void showIntegralView(String integral, Object extra);
    }
}
