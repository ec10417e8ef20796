package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the managed stores call: the common success fields.
 */
public class ResStoreListsDto extends ReqResultBase {
}
