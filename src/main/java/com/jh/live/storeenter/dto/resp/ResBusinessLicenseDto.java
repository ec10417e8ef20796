package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the licence or claim state call: the common success fields.
 */
public class ResBusinessLicenseDto extends ReqResultBase {
}
