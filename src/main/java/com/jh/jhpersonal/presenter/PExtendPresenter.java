/*
 * Presenter for the personal-extension screen: it forwards view requests to PExtendModel and turns
 * the model's IPExtendCallback results into IPExtendFragment updates. The order-count, org-status
 * and store-info checks first test whether a user is logged in; when none is, they either do
 * nothing or hide the related section without making any request. Org status comes from the login
 * manager's identity callback. A separate org-user task decides whether the safety-operate section
 * is shown.
 */
package com.jh.jhpersonal.presenter;

import android.content.Context;
import android.view.View;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.jhpersonal.base.interfaces.BasePresenter;
import com.jh.jhpersonal.base.interfaces.IBaseViewCallback;
import com.jh.jhpersonal.dto.GetOrgUserResDto;
import com.jh.jhpersonal.dto.GetStoreInfoResDTO;
import com.jh.jhpersonal.dto.MenuGroupItem;
import com.jh.jhpersonal.dto.RequestOrgUserDto;
import com.jh.jhpersonal.ipersonal.IPExtendCallback;
import com.jh.jhpersonal.iview.IPExtendFragment;
import com.jh.jhpersonal.model.PExtendModel;
import com.jh.jhpersonal.task.GetOrgUserTask;
import com.jh.jhpersonal.task.callback.ICallBack;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;

import java.util.ArrayList;
import java.util.List;

public class PExtendPresenter extends BasePresenter implements
		IPExtendCallback {

	private PExtendModel mModel;
	private IPExtendFragment mViewCallback;

	public PExtendPresenter(Context context,IBaseViewCallback viewCallback) {
		super(context,viewCallback);
	}

	@Override
	public void getModel() {
		// Passes itself as the model's callback, which is why this class implements
		// IPExtendCallback.
		mModel = new PExtendModel(this);
	}

	@Override
	public void getViewCallback() {
		// The view handed to the constructor must implement IPExtendFragment, or this cast throws.
		mViewCallback = (IPExtendFragment) mBaseViewCallback;
	}

	public ArrayList<MenuGroupItem> getXMLAnalysis(Context context){
		return mModel.getXMLAnalysis(context);
	}
	
	public void addRedItem(String key,View item){
		mModel.addRedItem(key, item);
	}
	
	public void setRedNum(String key,int num){
		mModel.setRedNum(key, num);
	}
	
	public void getOrderNum(){
		// When logged out nothing is requested, so the view receives no callback at all.
		if(ILoginService.getIntance().isUserLogin()){
			mModel.getOrderNum();
		}
	}
	
	public void checkOrgUser(){
		if(ILoginService.getIntance().isUserLogin()){
			LoginAPPTypeManager manager = LoginAPPTypeManager.getInstance();
			// orgId and orgCreatorId are ignored; only apptype decides.
			manager.getUserIdentity(new LoginAppTypeCallBack() {
				
				@Override
				public void apptype(int apptype, String orgId, String orgCreatorId) {
					// apptype 2 表示组织用户
					if(apptype == 2){
						mViewCallback.isOrgUser();
					}else{
						mViewCallback.isNotOrgUser();
					}
				}
			});
		}else{
			// A logged-out user is treated as not an org user without asking the login manager.
			mViewCallback.isNotOrgUser();
		}
	}

	@Override
	public void notSupportQGPMine() {
		mViewCallback.notSupportQGPMine();
	}

	@Override
	public void getOrderNumSuccessed(GetUserInfoCountResDTO result) {
		mViewCallback.getOrderNumSuccessed(result);
	}

	@Override
	public void getOrderNumFailed(String errmsg) {
		mViewCallback.getOrderNumFailed(errmsg);
	}

	public void checkStoreInfo() {
		if(ILoginService.getIntance().isUserLogin()){
			// The section is shown before the lookup finishes; isGetStoreInfoSuccess hides it
			// again if the result is empty or the request fails.
			mViewCallback.setStoreInfoVisibility(true);
			mModel.checkStoreInfo();
		}else{
			mViewCallback.setStoreInfoVisibility(false);
		}
	}
	
	public void checkJHOperatePower(Context context, final String userId){
		// Unlike the other checks this one has no login test; the answer affects only the
		// safety-operate section, which a failed request or a false success flag hides.
		GetOrgUserTask task = new GetOrgUserTask(new ICallBack<GetOrgUserResDto>() {

			@Override
			public void success(GetOrgUserResDto obj) {
				// Visibility follows the response's own success flag, not just the fact that a
				// response arrived.
				if (obj.isIsSuccess()) {
					mViewCallback.setSafetyCaterOperateVisibility(true);
				}else{
					mViewCallback.setSafetyCaterOperateVisibility(false);
				}
			}

			@Override
			public void fail(String errMsg, boolean isNoNetWork) {
				mViewCallback.setSafetyCaterOperateVisibility(false);
			}
		}, context) {

			@Override
			public RequestOrgUserDto initRequest() {
				// Overrides the task's request builder: userId is captured from the enclosing call
				// (hence final), and the org id comes from getOrgId.
				RequestOrgUserDto orgUserDto = new RequestOrgUserDto();
				orgUserDto.setOrgId(getOrgId());
				orgUserDto.setUserId(userId);
				return orgUserDto;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}

	@Override
	public void isGetStoreInfoSuccess(boolean isSuccess, String errmsg,
			List<GetStoreInfoResDTO> result) {
		// Only the success flag is used; the error message and the store list are dropped here.
		mViewCallback.setStoreInfoVisibility(isSuccess);
	}
	
	private String getOrgId() {
		// Chooses between two fixed org ids by whether the configured EBCAddress contains a given
		// substring; any other address gets the second id.
		String address = AddressConfig.getInstance().getAddress("EBCAddress");
		if (address.contains("staging.example")) {
			return "f3626939-55a2-42db-ad25-d77455bbe90e";
		}
		return "d2d8e6ac-b838-4d4b-b177-147b38eeec6b";
	}
}
