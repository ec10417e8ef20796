/*
 * Posts an UpdateUserDataReq to the CBC user service's UpdateUserInfo method through QGPMineTask;
 * the caller's IResult receives the parsed UpdateUserDataRes or the error message.
 */
package com.jh.qgp.goodsmine.task;

import com.jh.common.app.application.AddressConfig;
import com.jh.qgp.goodsmine.callback.IResult;
import com.jh.qgp.goodsmine.dto.UpdateUserDataReq;
import com.jh.qgp.goodsmine.dto.UpdateUserDataRes;

/** Changes fields of a user's info. */
public class UpdateUserInfoTask extends QGPMineTask<UpdateUserDataRes> {

    public UpdateUserInfoTask(UpdateUserDataReq req, IResult result) {
        super(AddressConfig.getInstance().getAddress("CBCAddress") + "Pelmedor.AMP.CBC.SV.UserSV.svc/UpdateUserInfo",
                req, UpdateUserDataRes.class, result);
    }
}
