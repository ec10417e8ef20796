package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the suppliers of a store call: the common success fields.
 */
public class AddSupplierListRes extends ReqResultBase {
}
