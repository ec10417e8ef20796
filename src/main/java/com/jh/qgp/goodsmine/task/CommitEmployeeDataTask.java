/*
 * Builds a one-field employee update and runs it through QGPMineTask, which posts the body to the
 * EBC employee service and hands the parsed EmplyeeInfoRet or the failure message to the caller's
 * IResult.
 */
package com.jh.qgp.goodsmine.task;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.qgp.goodsmine.callback.IResult;
import com.jh.qgp.goodsmine.model.EmplyeeInfoRet;

import java.util.HashMap;
import java.util.Map;

/** Sets one field (key) of the signed-in user's employee record. */
public class CommitEmployeeDataTask extends QGPMineTask<EmplyeeInfoRet> {

    public CommitEmployeeDataTask(String key, String value, IResult result) {
        super(AddressConfig.getInstance().getAddress("EBCAddress") + "Pelmedor.AMP.EBC.SV.EmployeeSV.svc/UpdateEmployeeInfo",
                body(key, value), EmplyeeInfoRet.class, result);
    }

    private static Map<String, String> body(String key, String value) {
        Map<String, String> body = new HashMap<>();
        // The employee id is read from the shared context when the task is built, not when it
        // runs.
        body.put("EmployeeId", ContextDTO.getInstance().getEmployeeId());
        body.put("Key", key);
        body.put("Value", value);
        return body;
    }
}
