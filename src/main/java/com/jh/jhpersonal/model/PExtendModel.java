/*
 * Model behind PExtendPresenter: it parses the personal menu from XML, keeps a map of keyed views
 * whose red badge counts it updates, and starts two lookups. getOrderNum asks a component found at
 * run time for order counts, and checkStoreInfo queues a store-info task. Both answer only through
 * the IPExtendCallback obtained in getPresenterCallback, so that callback must be set before
 * either result arrives.
 */
package com.jh.jhpersonal.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.jhpersonal.base.interfaces.BaseModel;
import com.jh.jhpersonal.base.interfaces.IBasePresenterCallback;
import com.jh.jhpersonal.common.PersonalXMLAnalysis;
import com.jh.jhpersonal.dto.GetStoreInfoResDTO;
import com.jh.jhpersonal.dto.MenuGroupItem;
import com.jh.jhpersonal.ipersonal.IPExtendCallback;
import com.jh.jhpersonal.task.GetStoreBaseInfoTask;
import com.jh.qgp.goodsmineinterface.constants.GoodsMineContants;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;
import com.jh.qgp.goodsmineinterface.interfaces.IGetQGPMineInfo;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PExtendModel extends BaseModel{

	/**
	 * Typed view of the base presenter callback, assigned by getPresenterCallback; every lookup
	 * result of this model goes through it.
	 */
	private IPExtendCallback mPCallback;
	/**
	 * Badge views by key; addRedItem with an existing key replaces the earlier view, and setRedNum
	 * ignores keys that were never added.
	 */
	private HashMap<String,View> mRedItem = new HashMap<String,View>();
	
	public PExtendModel(IBasePresenterCallback pCallback) {
		super(pCallback);
	}

	@Override
	public void getPresenterCallback() {
		// The cast requires the callback given to the constructor to implement IPExtendCallback,
		// which PExtendPresenter does by passing itself; any other type throws ClassCastException
		// here.
		mPCallback = (IPExtendCallback) mBasePresenterCallback;
	}

	public ArrayList<MenuGroupItem> getXMLAnalysis(Context context){
		PersonalXMLAnalysis analysis = new PersonalXMLAnalysis();
		return analysis.pase(context);
	}
	
	public void addRedItem(String key,View item){
		mRedItem.put(key, item);
	}
	
	public void setRedNum(String key,int num){
		View item = mRedItem.get(key);
		if(item != null){
			// The view must contain a TextView with id tv_item_red_num; it is looked up on every
			// call rather than cached.
			TextView tv_item_red_num = (TextView) item.findViewById(R.id.tv_item_red_num);
			// Zero hides the badge; 7 shows "7", and anything above 99, such as 150, is capped to
			// "99+".
			if(num == 0){
				tv_item_red_num.setVisibility(View.GONE);
			}else{
				String strNum;
				if(num > 99){
					strNum="99+";
				}else{
					strNum=String.valueOf(num);
				}
				tv_item_red_num.setText(strNum);
				tv_item_red_num.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void getOrderNum(){
		// The implementation is looked up by component name at run time; null means the component
		// is not available, and that is reported as notSupportQGPMine instead of as a failure.
		IGetQGPMineInfo mineInfo  = ImplerControl.getInstance().getImpl(GoodsMineContants.QGPGOODSMINECOMPONENTNAME, "IGetQGPMineInfo", null);
		if(null != mineInfo){
			mineInfo.getUserInfoCount(new IGetDataCallBack<GetUserInfoCountResDTO>() {

				@Override
				public void getDataSuccess(GetUserInfoCountResDTO result,String flag) {
					mPCallback.getOrderNumSuccessed(result);
				}
				
				@Override
				public void getDataFailed(String errmsg,String flag) {
					mPCallback.getOrderNumFailed(errmsg);
				}
			});
		}else{
			mPCallback.notSupportQGPMine();
		}
	}
	
	public void checkStoreInfo(){
		GetStoreBaseInfoTask task = new GetStoreBaseInfoTask(new IGetDataCallBack<List<GetStoreInfoResDTO>>(){

			@Override
			public void getDataSuccess(List<GetStoreInfoResDTO> result,
					String flag) {
				// A null or empty list counts as no store: isSuccess is false with an empty
				// message, and the list is passed through unchanged.
				if(result!=null && result.size()>0){
					mPCallback.isGetStoreInfoSuccess(true, "", result);
				}else{
					mPCallback.isGetStoreInfoSuccess(false, "", result);
				}
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				// On request failure the message is forwarded and the list is null.
				mPCallback.isGetStoreInfoSuccess(false, errmsg, null);
			}
			
		});
		// Queues the task on the shared JHTaskExecutor; the result arrives through the callback
		// above.
		JHTaskExecutor.getInstance().addTask(task);
	}
	
}
