package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the live store list call: the common success fields.
 */
public class ResLiveStoreListDto extends ReqResultBase {
}
