/*
 * Handles a news item's favourite button. On a click it checks network and login, runs an add or
 * remove task through the current BaseActivity, and reports the outcome through the setSelected
 * listener and toasts. The isClick flag is cleared when a task starts and flipped back in each
 * result callback, so clicks are ignored while a request is pending. A listener must be set with
 * setSelected before any result arrives, because every callback calls it.
 */
package com.jh.commercia.utils;

import android.app.Activity;
import android.widget.Toast;

import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.commercia.CommerciaApplication;
import com.jh.commercia.activity.BaseActivity;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.bean.User;
import com.jh.commercia.db.NewsFavouriteDBHelper;
import com.jh.commercia.task.AddFavoriteTask;
import com.jh.commercia.task.RemoveFavoriteTask;
import com.jh.commercia.task.interfac.IAddResult;
import com.jh.common.bean.ContextDTO;
import com.jh.net.NetworkUtils;
import com.pelmedor.commonlib.R;

import java.lang.ref.WeakReference;

/**
 * 收藏
 *
 */
@Deprecated
public class CollectUtils {

	private boolean isClick = true;
	private setSelected selected;
	/**
	 * Held weakly so this helper does not keep the activity alive; it is used only as a fallback
	 * in getActivity.
	 */
	private WeakReference<BaseActivity> weakContext;

	public static CollectUtils getInstance(BaseActivity cxt) {
		return new CollectUtils(cxt);
	}

	public CollectUtils(BaseActivity cxt) {
		this.weakContext = new WeakReference<BaseActivity>(cxt);
	}

	/**
	 * isSelect is the current state: false means add to favourites and true means remove. Without
	 * network or login it only shows a toast (and starts login), leaving isClick unchanged.
	 */
	public void collectBtnOnClick(boolean isSelect, ReturnNewsDTO returnNewsDTO) {
		Activity context=getActivity();
		if(context!=null){
			if (!NetworkUtils.isNetworkAvailable(context)) {
				Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
			} else {
				if (!isSelect) {
					CommerciaApplication.getUser();
					if (User.isLogined()) {
						if (isClick) {
							// This expression always yields false, so it clears the
							// pending-request flag before the add task starts.
							isClick = false ? true : false;
							refreshIntentCollectState(true, returnNewsDTO);
						}
					} else {
						Toast.makeText(context, context.getString(R.string.please_login_first),
								Toast.LENGTH_SHORT).show();
						User.login(context);
					}
				} else {
					CommerciaApplication.getUser();
					if (User.isLogined()) {
						if (isClick) {
							isClick = isClick ?  false: true;
							refreshIntentCollectState(false, returnNewsDTO);
						}
					} else {
						Toast.makeText(context, context.getString(R.string.please_login_first),
								Toast.LENGTH_SHORT).show();
						User.login(context);
					}
				}
			}
		}
	}

	/**
	 * status true runs AddFavoriteTask and false runs RemoveFavoriteTask; nothing is run when the
	 * resolved activity is absent or not a BaseActivity.
	 */
	private void refreshIntentCollectState(boolean status, ReturnNewsDTO returnNewsDTO) {
		Activity context=getActivity();
		if(context!=null&&context instanceof BaseActivity){
			if (status) {
				((BaseActivity)context).excuteTask(new AddFavoriteTask(((BaseActivity)context), returnNewsDTO, addFavorResult,
						7));

			} else {
				((BaseActivity)context).excuteTask(new RemoveFavoriteTask(((BaseActivity)context),  returnNewsDTO,
						removeFavorResult));

			}
		}
	}

	/**
	 * 添加收藏结果回调
	 */
	private IAddResult addFavorResult = new IAddResult() {

		// The listener's state follows the result flag of the returned DTO, and a toast is shown
		// only when an activity is available.
		@Override
		public void success(Object returnDTO) {
			Activity context=getActivity();
			boolean result = ((ReturnNewsDTO) returnDTO).isResult();
			selected.setSelect(result);
			isClick = isClick ? false : true;
			if (context != null) {
				if (result) {
					selected.setSelect(true);
					Toast.makeText(context, "\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();
				} else {
					selected.setSelect(false);
					Toast.makeText(context, "\u53d6\u6d88\u6536\u85cf", Toast.LENGTH_SHORT).show();
				}
			}
		}

		// Even on failure, a true result flag is treated as added; otherwise the listener is
		// cleared and the DTO's error text is shown.
		@Override
		public void fail(Object returnDTO) {
			Activity context=getActivity();
			isClick = isClick ? false : true;
			 ReturnNewsDTO mReturnNewsDTO=(ReturnNewsDTO)returnDTO;
			 boolean result = mReturnNewsDTO.isResult();
			 selected.setSelect(result);
			 if(result&&context != null){
				 Toast.makeText(context, "\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();
			 }else{
				 selected.setSelect(false);
				 if(context != null&&context instanceof BaseActivity){
					 ((BaseActivity)context).showToastShort(mReturnNewsDTO.getError());
				 }
			 }
		}
	};

	private IAddResult removeFavorResult = new IAddResult() {

		@Override
		public void success(Object msg) {
			Activity context=getActivity();
			isClick = isClick ? false: true;
			// When the error text equals this fixed message, the item stays shown as selected and
			// that text is toasted. Otherwise the local favourite row for this news id and the
			// current user is deleted.
			if (((ReturnNewsDTO) msg).getError().equals("\u6587\u7ae0\u5df2\u5220\u9664")) {
				selected.setSelect(true);
				if (context != null) {
					Toast.makeText(context, String.valueOf(((ReturnNewsDTO) msg).getError()), Toast.LENGTH_SHORT).show();
				}
			} else {
				selected.setSelect(false);
				// 更新数据库
				NewsFavouriteDBHelper.getInstance().delete(
						((ReturnNewsDTO) msg).getNewsId(),
						ContextDTO.getUserId(), null);
				if (context != null) {
					Toast.makeText(context, "\u53d6\u6d88\u6536\u85cf", Toast.LENGTH_SHORT).show();
				}
			}
		}

		// A failed removal leaves the button selected, and isClick is flipped back afterwards.
		@Override
		public void fail(Object msg) {
			Activity context=getActivity();
			selected.setSelect(true);
			if (context != null) {
				Toast.makeText(context, "\u53d6\u6d88\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
			isClick = isClick ? false: true;
		}
	};
	
	 /**
	  * Prefers the activity reported as running by the lifecycle callback and falls back to the
	  * weakly held one; it returns null when neither is available.
	  */
	 public Activity getActivity(){
	    	Activity context=PublicActivityLifeCycleCallback.isRunningActivity();
			if (context==null&&weakContext!=null) {
				context=weakContext.get();
			}
			return context;
		}

	public setSelected getSelected() {
		return selected;
	}

	public void setSelected(setSelected selected) {
		this.selected = selected;
	}

	public interface setSelected {
		public void setSelect(boolean isSelect);
	}
}
