package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the sign-up entrances call: the common success fields.
 */
public class GetStoreEnterEntrancesResp extends ReqResultBase {
}
