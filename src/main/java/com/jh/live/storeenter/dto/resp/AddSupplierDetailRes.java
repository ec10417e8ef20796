package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the supplier types call: the common success fields.
 */
public class AddSupplierDetailRes extends ReqResultBase {
}
