package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;
import java.util.List;

/**
 * Reply of the store application list call: the common success fields and the applications.
 */
public class ResBusinessReplyLists extends ReqResultBase {
	/**
	 * Can be null, since nothing here sets it, so check before iterating.
	 */
	private List<ResBusinessReplyData> busReplyListsRes;

	public List<ResBusinessReplyData> getBusReplyListsRes() {
		return busReplyListsRes;
	}
}
