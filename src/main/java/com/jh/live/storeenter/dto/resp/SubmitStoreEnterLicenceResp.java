package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the business licence submission call: the common success fields.
 */
public class SubmitStoreEnterLicenceResp extends ReqResultBase {
}
