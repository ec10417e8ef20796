package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the Ezviz token call: the common success fields.
 */
public class ResEZiveTokenDto extends ReqResultBase {
}
