package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the live devices call: the common success fields.
 */
public class ResSheBeiLieBiaoDto extends ReqResultBase {
}
