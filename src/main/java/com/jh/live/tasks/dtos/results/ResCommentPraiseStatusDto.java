package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the comment praise status call: the common success fields.
 */
public class ResCommentPraiseStatusDto extends ReqResultBase {
}
