/*
 * Callbacks through which the personal-extension model reports back to its presenter: the
 * order-count result or error, absence of the goods-mine component, and the outcome of the
 * store-info lookup.
 */
package com.jh.jhpersonal.ipersonal;

import com.jh.jhpersonal.base.interfaces.IBasePresenterCallback;
import com.jh.jhpersonal.dto.GetStoreInfoResDTO;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;

import java.util.List;

public interface IPExtendCallback extends IBasePresenterCallback{


	public void getOrderNumSuccessed(GetUserInfoCountResDTO result);
	
	public void getOrderNumFailed(String errmsg);
	
	public void notSupportQGPMine();
	
	public void isGetStoreInfoSuccess(boolean isSuccess,String errmsg,List<GetStoreInfoResDTO> result);
	
}
