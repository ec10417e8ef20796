package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store praise call: the common success fields and the praise state after the toggle.
 */
public class ResStorePraiseDto extends ReqResultBase {
	/**
	 * These are false and 0 until filled from the reply; nothing here sets them.
	 */
	private boolean praise;
	private int praiseCount;

	public boolean isPraise() {
		return praise;
	}

	public int getPraiseCount() {
		return praiseCount;
	}
}
