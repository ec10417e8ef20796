package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the business live list call: the common success fields.
 */
public class ResBusniessLiveListInfo extends ReqResultBase {
}
