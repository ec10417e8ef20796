package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store submission call: the common success fields.
 */
public class ResApplyCommentDto extends ReqResultBase {
}
