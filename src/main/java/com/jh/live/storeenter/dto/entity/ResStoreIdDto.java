package com.jh.live.storeenter.dto.entity;

/**
 * Reply of the Ezviz camera submission call: the common success fields.
 */
public class ResStoreIdDto extends ReqResultBase {
}
