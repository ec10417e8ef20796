package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the comment replies call: the common success fields.
 */
public class ResStoreCommentReplayDto extends ReqResultBase {
}
