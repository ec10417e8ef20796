package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the live camera list submission call: the common success fields.
 */
public class SubmitAddLiveListResp extends ReqResultBase {
}
