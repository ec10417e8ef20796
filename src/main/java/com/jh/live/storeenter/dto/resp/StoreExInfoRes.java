package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store category or qualification submission call: the common success fields.
 */
public class StoreExInfoRes extends ReqResultBase {
}
