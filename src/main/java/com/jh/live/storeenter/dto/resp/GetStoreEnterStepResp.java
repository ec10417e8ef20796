package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

import java.util.List;

/**
 * Reply of the sign-up steps call: the common success fields and the names of the steps, in order.
 */
public class GetStoreEnterStepResp extends ReqResultBase {
	/**
	 * Null when absent; its order gives the 1-based step numbers shown.
	 */
	private List<String> Data;

	public List<String> getData() {
		return Data;
	}
}
