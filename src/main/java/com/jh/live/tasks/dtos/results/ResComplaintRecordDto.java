package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the complaint records call: the common success fields.
 */
public class ResComplaintRecordDto extends ReqResultBase {
}
