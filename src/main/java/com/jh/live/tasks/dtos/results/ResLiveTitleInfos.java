package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the live titles call: the common success fields.
 */
public class ResLiveTitleInfos extends ReqResultBase {
}
