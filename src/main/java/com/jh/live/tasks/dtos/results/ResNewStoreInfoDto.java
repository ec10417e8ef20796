package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store info submission call: the common success fields.
 */
public class ResNewStoreInfoDto extends ReqResultBase {
}
