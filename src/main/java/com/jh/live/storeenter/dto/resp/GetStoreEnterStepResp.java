package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the sign-up steps call: the common success fields.
 */
public class GetStoreEnterStepResp extends ReqResultBase {
}
