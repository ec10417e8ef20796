package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the qualifications of a store call: the common success fields.
 */
public class ResQualificationsDto extends ReqResultBase {
}
