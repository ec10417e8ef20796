package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the Ezviz device list call: the common success fields.
 */
public class ResEZiveDeviceDto extends ReqResultBase {
}
