/*
 * View contract that PExtendPresenter drives: it toggles the store-info, safety-operate and
 * decision sections, relays order-count results or errors, and reports whether the signed-in user
 * belongs to an organization.
 */
package com.jh.jhpersonal.iview;

import com.jh.jhpersonal.base.interfaces.IBaseViewCallback;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;

public interface IPExtendFragment extends IBaseViewCallback {

	public void setStoreInfoVisibility(boolean isShow);

	public void setSafetyCaterOperateVisibility(boolean isShow);

	public void setIntelligentDecisionVisibility(boolean isShow);

	public void getOrderNumSuccessed(GetUserInfoCountResDTO result);

	public void getOrderNumFailed(String errmsg);

	public void notSupportQGPMine();

	public void isNotOrgUser();

	public void isOrgUser();
}
