package com.jh.qgp.goodsmineinterface.interfaces;

import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;

/**
 * The goods-mine component's order counts for the personal page.
 */
public interface IGetQGPMineInfo {
	/**
	 * The counts come back through callBack, not as a return value.
	 */
	void getUserInfoCount(IGetDataCallBack<GetUserInfoCountResDTO> callBack);
}
