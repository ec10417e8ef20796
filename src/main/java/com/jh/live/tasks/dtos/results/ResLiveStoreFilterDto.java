package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store list filters call: the common success fields.
 */
public class ResLiveStoreFilterDto extends ReqResultBase {
}
