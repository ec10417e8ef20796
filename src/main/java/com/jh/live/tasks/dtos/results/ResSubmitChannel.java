package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the channel binding call: the common success fields.
 */
public class ResSubmitChannel extends ReqResultBase {
}
