/*
 * Presenter for the store detail screen that links an ILiveStoreActView, a LiveStoreDetailModel
 * and a LiveStoreViewFactory. The constructor builds the factory and registers a callback that
 * turns factory events such as share, web detail, finish, boss view and full screen into view
 * calls. getData runs getStoreDetail, which loads the store through the model, adds the
 * factory-built view, and then fetches share text over HTTP into the model. Lifecycle phases, back
 * key, stop video and refresh go to the factory, which the constructor always creates before any
 * of these can run.
 */
package com.jh.live.livegroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.live.activitys.LiveDetailH5Activity;
import com.jh.live.livegroup.impl.ILiveStoreActView;
import com.jh.live.livegroup.impl.ILiveStoreFactory;
import com.jh.live.livegroup.impl.ILiveStorePersent;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.personals.callbacks.ILiveStoreDetailCallback;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResGetStoreOnLineTimesDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreNewDetailDto;
import com.jh.live.tasks.dtos.results.ResLivsStoreShared;
import com.jh.live.utils.HttpUtil;
import com.jh.live.utils.HttpUtils;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;
import com.jh.util.LogUtil;

public class LiveStoreDetailPersent implements ILiveStorePersent,
		ILivePlayerViewNewCallback {
	private Context context;
	private ILiveStoreActView view;
	private ILiveStoreFactory factory;
	private LiveStoreDetailModel mModel;

	public LiveStoreDetailPersent(ILiveStoreActView view, Context context,
			LiveStoreDetailModel model) {
		this.context = context;
		this.view = view;
		mModel = model;
		initEvent();
	}

	private void initEvent() {
		if (factory == null) {
			// The factory gets the model and this presenter, so player events can come back
			// through the ILivePlayerViewNewCallback methods below.
			factory = new LiveStoreViewFactory(context, mModel, this);
		}

		// Praise and boss-click events are ignored; the other callbacks only call the view or open
		// the web detail with the model's store name and load url.
		factory.addFactoryCall(new ILiveStoreFactory.IFactoryCallBack() {

			@Override
			public void setPraiseNum(boolean add) {
			}

			@Override
			public void onShared() {
				view.gotoShare();
			}

			@Override
			public void gotoH5DetailActivity() {
				LiveDetailH5Activity.startActivity(context,
						mModel.getStoreName(), mModel.getLoadUrl());
			}

			@Override
			public void finish() {
				view.onBackActivity();
			}

			@Override
			public void directBossVisiblity() {
				view.setBootToBossView();
			}

			@Override
			public void changeFullScreen(boolean isFull) {
				view.changeFullScreen(isFull);
			}

			@Override
			public void directBossClick(View lsp_live_player, String imageDir) {
			}
		});

	}

	/**
	 * 通知分发Activity生命周期
	 * 
	 * @param activityPhase
	 */
	@Override
	public void disPacherLife(int activityPhase) {
		factory.dispatcherLife(activityPhase);
	}

	public void getData() {
		getStoreDetail();
	}

	@Override
	public boolean onKeyGoBack() {
		return factory.onKeyGoBack();
	}

	@Override
	public boolean getIsShop() {
		// The shop app id is trimmed and compared ignoring case, so " ab1 " matches "AB1" and
		// gives true; an empty or null id gives false.
		return !TextUtils.isEmpty(mModel.getShopAppId())
				&& mModel.getShopAppId().trim()
						.equalsIgnoreCase(AppSystem.getInstance().getAppId());
	}

	@Override
	public void goBackFromLivePlayer() {

	}

	@Override
	public void playSuccess() {
	}

	@Override
	public void changeFullScreen(boolean isFull) {
		view.changeFullScreen(isFull);
	}

	@Override
	public void onClickShare() {
	}

	/**
	 * 获取最新实时url地址
	 */
	@Override
	public void getNewLiveUrl() {

	}

	@Override
	public void setPraiseNum(boolean add) {
	}

	@Override
	public void gotoH5DetailActivity() {
	}

	@Override
	public boolean getIsShareLive() {
		// Only the value "1", in any letter case, counts as a shared live.
		return mModel.getIsShareLive().equalsIgnoreCase("1");
	}

	@Override
	public void getStoreDetail() {
		// The spinner is shown and the no-data state cleared before the request; the success and
		// failure paths both hide the spinner.
		view.showProgress(true);
		LogUtil.println("getStoreDetail");

		view.setNoDataShow(false, false);
		mModel.getStoreDetail(new ILiveStoreDetailCallback() {

			@Override
			public void getLiveOnLineTimeSuccessed(ResGetStoreOnLineTimesDto data) {
			}

			@Override
			public void getLiveOnLineTimeFailed(String errMsg, boolean isNoNetWork) {
			}

			@Override
			public void getLiveDetailSuccessed(ResLiveStoreNewDetailDto Obj) {
				// The detail view is added before the share request, so a failed share fetch still
				// leaves the store shown and only skips initShareView.
				view.addView(factory.getView(Obj));
				view.showProgress(false);
				getSharedMsg(new ICallBack<ResLivsStoreShared>() {

					@Override
					public void success(ResLivsStoreShared obj) {
						// Share content and url are written to the model only when the server
						// reports success.
						if (obj.getIsSuccess()) {
							mModel.setShareContent(obj.getShareContent());
							mModel.setShareUrl(obj.getShareUrl());
							LogUtil.println("shared"
									+ mModel.getShareContent(context));
							view.initShareView(false);
						}else{
							view.showProgress(false);
						}
					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						view.showProgress(false);
					}
				});
			}

			@Override
			public void getLiveDetailFailed(String errMsg, boolean isnet) {
				view.showProgress(false);
				view.setNoDataShow(true, isnet);
				// Passing null lets the factory build the empty-state view, so the screen still
				// gets content after a failure.
				view.addView(factory.getView(null));
			}
		});
	}

	@Override
	public void stopLiveVideo() {
		factory.stopLiveVideo();
	}

	@Override
	public void playFailed() {
	}

	@Override
	public void getSharedMsg(ICallBack<ResLivsStoreShared> call) {
		// The request carries the model's store id, its longitude and latitude made into text by
		// concatenation, the shop app id, this app's id, the last logged-in user id and the
		// model's app id; the reply is parsed as ResLivsStoreShared and handed to call.
		HttpUtil.getHttpData(new HttpUtil.Requst(mModel.getStoreId(),
				mModel.getLongitude()+"", mModel.getLatitude()+"",
				mModel.getShopAppId(), AppSystem.getInstance().getAppId(),
				ILoginService.getIntance().getLastUserId(),mModel.getAppId()), HttpUtils.getLiveStoreShared(), call,
				ResLivsStoreShared.class);
	}

	@Override
	public void refrushData() {
		// Refresh is the only factory call here guarded against a null factory.
		if (factory != null) {
			factory.refrushData();
		}
	}
}
