package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the province, city and district lists call: the common success fields.
 */
public class ResDistrictInfoDto extends ReqResultBase {
}
