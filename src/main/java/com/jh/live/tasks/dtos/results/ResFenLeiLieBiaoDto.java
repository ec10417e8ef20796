package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the live categories call: the common success fields.
 */
public class ResFenLeiLieBiaoDto extends ReqResultBase {
}
