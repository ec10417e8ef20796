package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the cloud storage service call: the common success fields.
 */
public class ResGetCloudStorageDto extends ReqResultBase {
}
