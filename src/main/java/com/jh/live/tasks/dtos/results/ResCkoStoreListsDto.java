package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store search call: the common success fields.
 */
public class ResCkoStoreListsDto extends ReqResultBase {
}
