/*
 * Shows a store detail screen whose main content view comes from a presenter. The fragment builds
 * a LiveStoreDetailPersent in onCreateView and asks it for store detail once the view exists.
 * Through the ILiveStoreActView methods the fragment can be told to insert that content at index
 * 0, toggle the progress and empty-state overlays, and offer sharing. Lifecycle stages are passed
 * to the presenter as codes 0 to 3 (activity created, resume, pause, destroy). A private
 * "storedetail" preferences file keeps the first-visit, entry-report and share-prompt flags, and a
 * finished share triggers an integral request on the next resume.
 */
package com.jh.live.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.fragment.JHFragmentActivity;
import com.jh.integralinterface.callback.ISharedCallBack;
import com.jh.integralinterface.contants.IntegralContants;
import com.jh.integralinterface.dto.IntegralSharedResp;
import com.jh.integralinterface.interfaces.IIntegralInterface;
import com.jh.live.interfaces.IOnStateViewRefresh;
import com.jh.live.livegroup.LiveStoreDetailPersent;
import com.jh.live.livegroup.impl.ALiveStoreView;
import com.jh.live.livegroup.impl.ILiveStoreActView;
import com.jh.live.livegroup.impl.ILiveStorePersent;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.utils.CompenetUtils;
import com.jh.live.utils.ShareReflectionUtil;
import com.jh.live.views.BootstropToBossDialog;
import com.jh.live.views.DrawCircleView;
import com.jh.live.views.SharedDialog;
import com.jh.live.views.StoreStateView;
import com.jh.live.views.ToBossJFDialog;
import com.jh.publicintelligentsupersion.views.AnimationProgressBar;
import com.jh.publicintelligentsupersion.views.TitleBar;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.superviseinterface.contants.SuperviseContants;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.HashMap;

public class LiveStoreNewDetailFragment extends BaseCollectFragment implements
		ILiveStoreActView {
	private RelativeLayout rootView;
	private StoreStateView sv_state;
	private TitleBar title_bar;
	private LinearLayout ll_share_root;
	private RelativeLayout ll_progress;
	private AnimationProgressBar progress_bar;
	/**
	 * Model handed in by the constructor; initData and gotoShare tolerate null, and the share
	 * content callbacks read it later.
	 */
	private LiveStoreDetailModel mData;
	private BootstropToBossDialog bootToBossDialog;
	private ILiveStorePersent mPersent;
	private DrawCircleView lsd_contact;
	private SharedDialog shareDialog;
	private ToBossJFDialog toBossJFDialog;

	public LiveStoreNewDetailFragment(LiveStoreDetailModel mModel) {
		this.mData = mModel;
	}

	/**
	 * Where the store was opened from, as the activity hands it on; -1 (not given) matches none of
	 * the three collect branches in onResume.
	 */
	private int whereIn = -1;

	public void setWhereIn(int whereIn) {
		this.whereIn = whereIn;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启硬件加速
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	private boolean isStoreSign = false;
	/**
	 * The "storedetail" preferences file; edit is its shared editor, created in onCreateView, so
	 * onPause and the share-dialog callback rely on onCreateView having run first.
	 */
	private SharedPreferences isEnter;
	private SharedPreferences.Editor edit;
	/**
	 * Loaded from "isCanStoreShared"; it only becomes false across launches after the share
	 * dialog's don't-ask-again choice is committed.
	 */
	private boolean isCanStoreShared = true;
	/**
	 * Set just before share content goes out; onResume consumes it once to request the share
	 * integral when the user comes back.
	 */
	public boolean isGotoShared = false;
	/**
	 * True only when "storeIsToBossFirst" was never written, i.e. the first time this screen is
	 * ever created, because it is read before the flag is overwritten below.
	 */
	private boolean isFirstComeIn = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_livestore_detail_new, null);

		mPersent = new LiveStoreDetailPersent(this, getActivity(), mData);

		isEnter = getActivity().getSharedPreferences(
				"storedetail", Context.MODE_PRIVATE);
		// Must be read before the false written below is committed, or isFirstComeIn would never
		// be true.
		isFirstComeIn = isEnter.getBoolean("storeIsToBossFirst", true);
		isCanStoreShared = isEnter.getBoolean(
				"isCanStoreShared", true);

		edit = isEnter.edit();
		// Clearing "storeIsFirst" arms the entry report in the next onResume; onPause sets it back
		// to true, so returning from another screen does not report again until the view is
		// recreated.
		edit.putBoolean("storeIsFirst", false);
		edit.putBoolean("storeIsToBossFirst", false);
		edit.putInt("broadCastFlag", 0);
		// commit writes synchronously, so the flags are already stored when onResume reads
		// "storeIsFirst".
		edit.commit();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Views must be bound before initData sets the title and requests data through the
		// presenter.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Lifecycle code 0 tells the presenter the activity is created; onResume, onPause and
		// onDestroy send 1, 2 and 3.
		mPersent.disPacherLife(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back after a share: request the integral once and clear the flag so a later
		// resume does not repeat it.
		if (isGotoShared) {
			sendSharedIntegrat();
			isGotoShared = false;
		}
		// Report where the screen was entered from only when "storeIsFirst" is false, meaning no
		// pause has happened since the view was created; whereIn of -1 reports nothing.
		if (!isEnter.getBoolean("storeIsFirst", false)) {
			if (whereIn == 0)
				DataCollectManager.collectData(
						"0x0022",
						"0x0042", null);
			else {
				if (whereIn == 1)
					DataCollectManager.collectData(
							"0x0022",
							"0x0043", null);
				else if (whereIn == 2)
					DataCollectManager.collectData(
							"0x0022",
							"0x0044", null);
			}
		}
		mPersent.disPacherLife(1);
	}

	@Override
	public void onPause() {
		super.onPause();
		edit.putBoolean("storeIsFirst", true);
		edit.commit();
		mPersent.disPacherLife(2);
	}

	private void initView() {
		ll_share_root = (LinearLayout) rootView
				.findViewById(R.id.lsd_ll_share_root);
		ll_progress = (RelativeLayout) rootView.findViewById(R.id.lsd_ll_progress);
		sv_state = (StoreStateView) rootView.findViewById(R.id.lsd_sv_state);
		title_bar = (TitleBar) rootView.findViewById(R.id.title_bar);
		progress_bar = (AnimationProgressBar) rootView
				.findViewById(R.id.progress_bar);

	}

	@Override
	public void showProgress(boolean isShow) {
		// The overlay container and the animated bar are switched together, so hiding always
		// dismisses the bar as well.
		ll_progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (isShow) {
			progress_bar.show("拼命加载中...");
		} else {
			progress_bar.dismiss();
		}
	}

	private void initData() {

		if (mData != null && !TextUtils.isEmpty(mData.getStoreName())) {
			title_bar.setTitle(mData.getStoreName());
		}

		// The title is set from the model first so it shows before the detail request completes.
		mPersent.getStoreDetail();
	}

	private void initEvent() {
		title_bar.setOnViewClick(new TitleBar.OnViewClickListener() {

			@Override
			public void onRightClick() {
			}

			@Override
			public void onLeftClick() {
				getActivity().finish();
			}

			@Override
			public void onCenterClick() {

			}
		});

		sv_state.setOnStateViewRefresh(new IOnStateViewRefresh() {

			@Override
			public void refreshForNoNetWork() {
				// 点击后刷新所有的界面和数据，
				View v = rootView.getChildAt(0);
				// addView always inserts content at index 0, so child 0 is the previous store
				// view; removing it before refetching keeps a second one from stacking under the
				// state view.
				if (v instanceof ALiveStoreView) {
					rootView.removeView(v);
				}
				mPersent.getStoreDetail();
			}

			@Override
			public void refreshForNoData() {
				// 点击后刷新所有的界面和数据，
				View v = rootView.getChildAt(0);
				if (v instanceof ALiveStoreView) {
					rootView.removeView(v);
				}
				mPersent.getStoreDetail();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPersent.disPacherLife(3);
	}

	@Override
	public void addView(View v) {
		// Index 0 draws the content beneath the other children, leaving the state view, progress
		// overlay and share panel on top.
		this.rootView.addView(v, 0);

	}

	@SuppressLint("NewApi")
	private boolean checkThisIsDestory() {
		// Counts as destroyed when detached or finishing; isDestroyed is only checked on API 17
		// and above, where it exists.
		boolean isFinish = getActivity() == null || getActivity().isFinishing();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isFinish = isFinish || getActivity().isDestroyed();
		}
		return isFinish;
	}

	@Override
	public void changeFullScreen(boolean isFullScreen) {
		((JHFragmentActivity) getActivity()).changeFullScreen(!isFullScreen);

		// Leaving full screen also slides away any open share panel.
		if (!isFullScreen)
			hideShareLayout();
	}

	private IshareView shareView;

	@Override
	public void initShareView(final boolean isShowAuto) {
		// The element check answers by callback, so the fragment may already be gone; success
		// rebuilds the panel hidden and only shows it when isShowAuto is true.
		ElementJudgeUtil.shareElement(new ElementJudgeUtil.IElementJudgeBack() {

			@Override
			public void success() {
				if (checkThisIsDestory()) {
					return;
				}
				shareView = ShareReflectionUtil
						.reflectShareView(getActivity());
				if (shareView == null) {
					return;
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.BOTTOM;
				// Clearing first keeps repeated calls, such as the rebuild after each share, from
				// stacking several panels.
				ll_share_root.removeAllViews();
				ll_share_root.addView((RelativeLayout) shareView, lp);
				((RelativeLayout) shareView).setVisibility(View.GONE);
				if (isShowAuto) {
					gotoShare();
				}
			}

			@Override
			public void faild(int elementType, String msg) {
				ll_share_root.setVisibility(View.GONE);
				BaseToastV.getInstance(AppSystem.getInstance().getContext())
						.showToastShort(msg);
			}
		});
	}

	@Override
	public void gotoShare() {
		// Without a panel or a model there is nothing to share; a panel that reports no share
		// support shows a toast instead.
		if (shareView == null || mData == null) {
			return;
		} else {
			if (!ShareReflectionUtil.executeCheckSupportShare(shareView)) {
				BaseToastV.getInstance(AppSystem.getInstance().getContext())
						.showToastShort(
								AppSystem.getInstance().getContext()
										.getString(R.string.err_not_support_share)
								);
				return;
			}
		}
		showShareLayout();
		IshareView.IShareShortUrlContent getShortUrlContent = new IshareView.IShareShortUrlContent() {

			@Override
			public String getShareShortUrlContent(String shortUrl,
					String picUrl, String shareTitle, String shareContent,
					String shareMessage, String shareAppName, int sourceTag) {
				return ShareReflectionUtil.getShareShortUrlContent(shareTitle,
						shortUrl, shareTitle, shareContent, shareMessage,
						shareAppName, sourceTag);
			}
		};
		shareView.setGetShortUrlContent(getShortUrlContent);
		// 设置分享连接
		ShareReflectionUtil.setShareSquareUrl(shareView, mData.getShareUrl());
		// The content is built only when the panel asks for it, so it reflects the model at share
		// time rather than when the panel was set up.
		shareView.setShareContentEvent(new ShareContentEvent() {
			@Override
			public void getShareContent() {

				String content = mData.getShareContent(getActivity());
				HashMap<Integer, String> shareMap = ShareReflectionUtil
						.executeGetShareContent(mData.getShareUrl(),
								mData.getStoreName(), content, AppSystem
										.getInstance().getAPPName());
				ShareReflectionUtil.executeSetShareContentMap(shareView,
						mData.getShareUrl(), mData.getStoreName(), shareMap,
						mData.getStoreIcon(), content, AppSystem.getInstance()
								.getAPPName(),
						19,
						12);

				// Marked before the share leaves so onResume can request the integral once the
				// user returns.
				isGotoShared = true;
				shareView.shareContentToOthers(true);
				// After sharing, a fresh panel is built with isShowAuto true, which runs gotoShare
				// again and slides the new, initially hidden panel up.
				initShareView(true);
			}
		});

	}

	/**
	 * Visibility is set to GONE before the animation starts, so the panel stops taking input at
	 * once while it slides down by its own height over 500 ms.
	 */
	private void hideShareLayout() {
		if (shareView != null) {
			if (((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
				((RelativeLayout) shareView).setVisibility(View.GONE);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						0, 0, 0,
						((RelativeLayout) shareView).getHeight());
				translateAnimation.setDuration(500);
				((RelativeLayout) shareView).startAnimation(translateAnimation);
			}
		}
	}

	/**
	 * Returns true when the key press only closed the share panel; otherwise the presenter decides
	 * whether the press is consumed.
	 */
	public boolean onKeyGoBack() {
		DataCollectManager.collectData("0x0022",
				"0x0005", null);
		if (shareView != null
				&& ((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
			hideShareLayout();
			return true;
		}
		return mPersent.onKeyGoBack();
	}

	@Override
	public void onBackActivity() {
		DataCollectManager.collectData("0x0022",
				"0x0005", null);
		if (checkThisIsDestory()) {
			return;
		}
		// Back first closes an open share panel and only finishes the activity when no panel is
		// showing.
		if (shareView != null
				&& ((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
			hideShareLayout();
		} else {
			getActivity().finish();
		}
	}

	private void showShareLayout() {
		if (shareView == null)
			return;
		// The cancel button is rewired on every show so it closes the panel currently attached.
		cancleButton cancleButton = new cancleButton() {

			@Override
			public void click() {
				hideShareLayout();
			}
		};
		ShareReflectionUtil.executeSetGridViewAndSetCancleButton(shareView,
				cancleButton);
		// Acts as a toggle: a hidden panel slides up from its height to 0 (a 300 px panel starts
		// 300 px lower), and a visible one is hidden instead.
		if (((RelativeLayout) shareView).getVisibility() == View.INVISIBLE
				|| ((RelativeLayout) shareView).getVisibility() == View.GONE) {
			((RelativeLayout) shareView).setVisibility(View.VISIBLE);
			TranslateAnimation translateAnimation = new TranslateAnimation(
					0, 0,
					((RelativeLayout) shareView).getHeight(),
					0);
			translateAnimation.setDuration(500);
			((RelativeLayout) shareView).startAnimation(translateAnimation);
		} else {
			hideShareLayout();
		}
	}

	/**
	 * Listens for the system-dialog close broadcast; when its reason is "homekey" the presenter
	 * stops the live video.
	 */
	private class HomeKeyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					mPersent.stopLiveVideo();
				}
			}
		}
	}

	/**
	 * Shows the points dialog built from getResult; its share button opens the same share flow as
	 * gotoShare.
	 */
	private void showDirectBossJf(String des, String jfCount) {

		ToBossJFDialog dialogJf = new ToBossJFDialog(getActivity());

		dialogJf.showJF(des, jfCount);
		dialogJf.setOnSharedClick(new ToBossJFDialog.OnSharedClick() {

			@Override
			public void onShared(ToBossJFDialog view) {
				gotoShare();

			}

			@Override
			public void onNoSpeak(ToBossJFDialog view) {

			}

			@Override
			public void onExit(ToBossJFDialog view) {

			}
		});
	}

	private boolean isShared = false;

	@Override
	public void showDialogShared() {
		// Checked in order: user opt-out or already shown, then not a shop, no integral component,
		// or live sharing off; isShared limits the prompt to one per fragment instance.
		if (!isCanStoreShared || isShared) {
			return;
		}
		if (!mPersent.getIsShop()) {
			return;
		}
		if (!CompenetUtils.getIsJfCompent())// 获取是否安装积分组件
			return;

		if (!mPersent.getIsShareLive())
			return;

		isShared = true;
		shareDialog = new SharedDialog(getActivity());

		shareDialog.showShared();
		shareDialog.setOnSharedClick(new SharedDialog.OnSharedClick() {

			@Override
			public void onShared(SharedDialog view) {
				gotoShare();

			}

			@Override
			public void onNoSpeak(SharedDialog view) {
				// Persists the opt-out so the next onCreateView loads isCanStoreShared as false.
				edit.putBoolean("isCanStoreShared", false);
				edit.commit();
			}

			@Override
			public void onExit(SharedDialog view) {

			}
		});

	}

	/**
	 * 
	 * 功能描述: 分享积分对话框
	 * 
	 */
	public void showIntegratDialog(String jf,
			IIntegralInterface integralInterface) {
		// Displays the integral code returned by sendSharedIntegrat using the integral component's
		// own dialog.
		integralInterface.showIntegraltDialog(getActivity()).showIntegralView(
				jf, null);

	}

	public void sendSharedIntegrat() {
		// The integral component is looked up at runtime; when it is absent the result is null and
		// no request is made.
		final IIntegralInterface integralInterface = ImplerControl
				.getInstance().getImpl(IntegralContants.INTEGRALCOMCONTANTS,
						"IIntegralInterface", null);
		if (integralInterface == null) {
			return;
		}
		integralInterface.sendIntegralForShareStore(getActivity(),
				new ISharedCallBack<IntegralSharedResp>() {
					@Override
					public void success(IntegralSharedResp obj) {
						// The dialog only appears for a successful response with a non-empty code;
						// exceptions while showing it are swallowed.
						if (obj.isIsSuccess()) {
							String code = obj.getCode();
							if (!TextUtils.isEmpty(code)) {
								try {
									showIntegratDialog(code, integralInterface);
								} catch (Exception e) {

								}
							}
						}

					}

					@Override
					public void fail(String errMsg, boolean isNoNetWork) {

					}
				});
	}

	/**
	 * Handles the supervise result message: with the integral component present, a message such as
	 * "desc，10" split on the full-width comma gives description "desc" and count "10"; any other
	 * part count shows the whole text with an empty count. Without the component a plain success
	 * toast is shown instead.
	 */
	public void getResult(Intent data) {
		if (data != null) {
			String st = data
					.getStringExtra(SuperviseContants.RESULT_MSG);
			LogUtil.println("getResult---"+(TextUtils.isEmpty(st)? "null":st));
			if(CompenetUtils.getIsJfCompent()){
				if(!TextUtils.isEmpty(st)){
					String[] sts = st.split("，");
					if(sts.length==2){
						String des = sts[0];
						String count = sts[1];
						showDirectBossJf(des, count);
					}else{
						showDirectBossJf(st, "");
					}
				}
			}
			else
			 Toast.makeText(getActivity(), "提交成功",
					Toast.LENGTH_SHORT).show();
		}
	}
	

	@Override
	public void setBootToBossView() {
			// isFirstComeIn is only true on the first creation, so the guide dialog appears once;
			// its click also clears the in-memory flag.
			if (isFirstComeIn) {
				bootToBossDialog = new BootstropToBossDialog(getActivity());
				bootToBossDialog.showBootstrop(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isFirstComeIn = false;

					}
				});
			}
	

	}
	
	
	public void getData(boolean isRefresh){
		// The presenter exists only after onCreateView, so an earlier call does nothing.
		if(mPersent!=null){
			mPersent.refrushData();
		}
	}
	
	@Override
	public void setNoDataShow(boolean isshow,boolean isNoNetWork) {
		// When shown, the state view picks the no-network or no-data layout; otherwise all of its
		// inner views are hidden too.
		sv_state.setVisibility(isshow? View.VISIBLE:View.GONE);
		if(isshow){
			if(isNoNetWork)
			sv_state.setNoNetWorkShow();
			else
				sv_state.setNoDataShow();
		}else{
			sv_state.hideAllView();
		}
		
	}
}
