package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the licence of a store call: the common success fields.
 */
public class GetStoreEnterLicenceResp extends ReqResultBase {
}
