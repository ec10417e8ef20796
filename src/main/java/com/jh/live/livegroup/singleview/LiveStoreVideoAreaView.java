/*
 * Shows a store's live video area: it requests the store's live-video list over HTTP and then
 * shows either a placeholder image or a swipeable pager of HorizontalVideoView pages with dot
 * indicators and a tap-toggled overlay of buttons. The constructor runs initView, initEvent and
 * initData in that order. The views must exist before their listeners are attached, and the
 * request is started last; its success callback chooses between image and pager. The shared index
 * position names the current page and is read by page changes, screenshots, stopping and the
 * network receiver. Host lifecycle calls are forwarded to every page, and onViewDestory drops
 * pending runnables, cancels the request and unregisters the connectivity receiver.
 */
package com.jh.live.livegroup.singleview;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.live.activitys.LiveStoreVideoListActivity;
import com.jh.live.livegroup.adapter.VideoScrollerAdapter;
import com.jh.live.livegroup.impl.ALiveStoreView;
import com.jh.live.livegroup.impl.ILiveStoreVideo;
import com.jh.live.livegroup.impl.ILiveStoreVideoList;
import com.jh.live.livegroup.model.LiveStoreVideoModel;
import com.jh.live.livegroup.netreceive.DialogSingleView;
import com.jh.live.livegroup.videoview.HorizontalVideoView;
import com.jh.live.models.LiveOperateNewModel;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.personals.callbacks.ILiveStorePraiseCallback;
import com.jh.live.tasks.CommonHttpTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResLiveStoreReport;
import com.jh.live.utils.HttpUtil;
import com.jh.live.utils.HttpUtils;
import com.jh.live.viewpager.ViewPager;
import com.jh.live.views.PhoneDialog;
import com.jh.live.views.ZoomViewPager;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;
import com.jh.net.NetStatus;
import com.jh.superviseinterface.contants.SuperviseContants;
import com.jh.superviseinterface.interfaces.ISuperviseInterfacce;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements ILiveStoreVideo so a video list can switch pages through setChangeUrl; its own
 * onClick serves the overlay buttons.
 */
public class LiveStoreVideoAreaView extends ALiveStoreView implements
                                                          ILiveStoreVideo,
                                                          android.view.View.OnClickListener {

    /**
     * Index into views of the current page. refreshData sets it to the default item, and
     * onPageSelected updates it only after stopping the old page, so until then it still names the
     * page being left.
     */
    private int position = 0;
    /**
     * All delayed starts and index reports are posted here, so onViewDestory can drop them all
     * with one call.
     */
    private Handler mHandler = new Handler();
    // The delayed start of the page last selected; a newer selection or destroy drops it.
    private Runnable startVideo;
    // 整个界面的布局信息
    private ViewPager mViewPager;
    // 添加跳转到影像列表的按钮世家
    private View imgAllVideo;
    private View imgChangeScreen, imgReport, imgReturn;
    private ImageView imgPrase;
	private LiveStoreDetailModel mModel;
    private LiveStoreVideoModel mLiveModel;
    private LiveOperateNewModel praiseModel;
    private LinearLayout ovalLayout;
    private List<HorizontalVideoView> views;
    private ArrayList<LiveStoreDetailView> mDetailModel;
    private ILivePlayerViewNewCallback mPlayCall;
    private boolean isFullScreen = false;
    
    /**
     * Loaded lazily by the network receiver from the "storedetail" preferences.
     */
    private SharedPreferences isEnter;
    private Context context;
    //网络状态改变的广播
    private NetWorkStateReceiver netWorkStateReceiver;
    private CommonHttpTask task;
    private ILiveStoreVideoList videoListLis;
    
    private LiveStoreDirectBossView.IDirectBossViewCallBack dirctBoss;
    public void setVideoListLis(ILiveStoreVideoList videoListLis) {
		this.videoListLis = videoListLis;
	}
	/**
	 * Screen width and its 16:9 height, computed once; full screen uses the width as the height.
	 */
	private int firstWidth, firstHeight;
    public LiveStoreVideoAreaView(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * The hight argument is not used; hight is set to the 16:9 height instead, e.g. a 1080 px wide
     * screen gives 1080 * 9 / 16 = 607 px after integer division.
     */
    public LiveStoreVideoAreaView(Context context, int type ,int hight,
    		LiveStoreDetailModel model,ILivePlayerViewNewCallback play, LiveStoreDirectBossView.IDirectBossViewCallBack dirctBoss) {
        this(context);
        mPlayCall = play;
        this.type = type;
        mModel = model;
        this.dirctBoss = dirctBoss;
        firstWidth = context.getResources().getDisplayMetrics().widthPixels;
        firstHeight = firstWidth * 9 / 16;
        this.hight = firstHeight;
        // Default picture shown while the request runs; it is cleared with setBackground(null)
        // once a pager or placeholder is added.
        setBackgroundResource(R.drawable.live_store_defult_big_image);
        
        initView();
        initEvent();
        initData();
    }
    
    private void initData(){
    	getLivePlayerList();
    }
    
    /**
     * Builds one page per entry of mLiveModel, so it must only run after the response has been
     * stored in mLiveModel.
     */
    private void refreshData(){
    	
    	//没有视频，显示图片
    	List<LiveStoreVideoModel.Datas> datas = mLiveModel.getDatas();
    	if(datas == null || datas.size() == 0){
    		addClaimImageView(mModel.getStoreIcon());
    	}
    	//有视频，加载视频
    	else{
    		views = new ArrayList<HorizontalVideoView>();
			for(int i = 0;i< datas.size();i++){
				//找到默认展示
				if(datas.get(i).isDefault()){
					position = i;
				}
				HorizontalVideoView view = new HorizontalVideoView(context , mModel ,datas.get(i));
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				views.add(view);
				view.setOnClickListener(onViewpagerclick);
			}
			VideoScrollerAdapter bannerAdapter = new VideoScrollerAdapter(context , mModel , views);
			mViewPager.setAdapter(bannerAdapter);
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(final int arg0) {
					//轮播小红点
	            	showOval(arg0 , mLiveModel.getDatas().size());
	            	// The dots and the stop both need the old index, so position is only
	            	// reassigned after them.
	            	views.get(position).stopVideo();
		            views.get(arg0).initVideoPregress();
	            	position = arg0;
	            	// Starting is delayed 600 ms so the page change can settle before playback
	            	// begins; the callback captures arg0, not position, and a later swipe drops it
	            	// before posting its own, so only the page last selected starts.
	            	mHandler.removeCallbacks(startVideo);
	            	startVideo = new Runnable() {
						@Override
						public void run() {
							views.get(arg0).startVideo();
						}
					};
	            	mHandler.postDelayed(startVideo, 600);
	            	// isFromVideoList is true when setChangeUrl caused this change, so the list is
	            	// not told about a selection it made itself; the flag is cleared after every
	            	// selection.
	            	if(!isFromVideoList){
		            	mHandler.postDelayed(new Runnable() {
		            		@Override
		            		public void run() {
		            			if(videoListLis != null){
		            				videoListLis.setLiveVideoIndex(mLiveModel.getDatas().get(arg0).getLiveId());
		            			}
		            		}
						}, 200);
	            	}
	            	isFromVideoList = false;
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			//轮播默认播放
			if(position != 0){
				// Page 0 is already current, so its dots and playback are started directly in the
				// else branch instead of through a page change.
				mViewPager.setCurrentItem(position);
			}else{
				showOval(position , mLiveModel.getDatas().size());
				views.get(position).startVideo();
			}
		}
    }
    
    /**
     * Attaches this view as click listener to the five overlay buttons and builds the praise
     * model. Its callback updates the praise icon and the player's praise count; the icon starts
     * as clicked if the store is already recorded as praised.
     */
    private void initEvent(){

        imgReturn.setOnClickListener(this);
        imgReport.setOnClickListener(this);
        imgPrase.setOnClickListener(this);
        imgChangeScreen.setOnClickListener(this);
        imgAllVideo.setOnClickListener(this);
        praiseModel = new LiveOperateNewModel(new ILiveStorePraiseCallback() {
            
            @Override
            public void praiseSuccessed(boolean isPraise) {
                 if(mPlayCall != null){
                	 mPlayCall.setPraiseNum(isPraise);
                 }
                if(isPraise){
                	imgPrase.setImageResource(R.drawable.live_store_praise_clicked);
                }else{
                	imgPrase.setImageResource(R.drawable.live_store_praise_click);
                }
            }
            
            @Override
            public void praiseFailed(String msg, boolean isNoNetWork) {
            	String message = "赞失败";
                 if(isNoNetWork){
                     message = "无网络";
                 }else{
                     // A failure while the store is still marked praised is reported as a failed
                     // un-praise.
                     if(praiseModel.checkStoreIsPraise(mModel.getStoreId())){
                         message = "取消赞失败";
                     }
                 }
                 BaseToastV.getInstance(context).showToastShort(message);
                
            }
        });
        if (mModel.getStoreId() != null) {
            if(praiseModel.checkStoreIsPraise(mModel.getStoreId())){
                imgPrase.setImageResource(R.drawable.live_store_praise_clicked);
            }
        }
        
    }
    
    /**
     * 添加全屏按钮，添加播放器，添加水印
     */
    private void initView() {
		// 布局信息
		mViewPager = new ZoomViewPager(context,null);
		// The pager is added first and the overlay second, so the overlay draws above the pages;
		// dots and placeholders added later go on top of both.
		this.addView(mViewPager, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 添加界面
		waterView = LayoutInflater.from(context).inflate(R.layout.view_live_detail, null);
		// Hidden until a page is tapped for layType 2 or 5, see onViewpagerclick.
		waterView.setVisibility(View.GONE);
		this.addView(waterView,new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// findViewById searches this view's children, so these ids must exist in the inflated
		// view_live_detail layout.
		imgReturn = findViewById(R.id.btn_return);
		imgReport = findViewById(R.id.img_iv_report);
		imgPrase = (ImageView)findViewById(R.id.img_iv_praise);
		imgChangeScreen = findViewById(R.id.img_full_screen);
		imgAllVideo = findViewById(R.id.img_all_video);
		// The null check, repeated in onViewResume, keeps the receiver registered at most once
		// until onViewDestory unregisters it and clears the field.
		if (netWorkStateReceiver == null) {
			netWorkStateReceiver = new NetWorkStateReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(netWorkStateReceiver, filter);
		}
	}

    /**
     * 对应方法会调的时候回复View的状态
     *   详见HorizontalVideoView
     */
	@Override
	public void onViewCreate() {
		// views stays null until the list has loaded, so lifecycle calls before then do nothing
		// for the pages.
		if(views != null){
			for(int i =0;i<views.size();i++){
				views.get(i).onViewCreate();
			}
		}
	}
	@Override
	public void onViewResume() {
		if(views != null){
			for(int i =0;i<views.size();i++){
				views.get(i).onViewResume();
			}
		}
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netWorkStateReceiver, filter);
        }
	}
	@Override
	public void onViewStop() {
		if(views != null){
			for(int i =0;i<views.size();i++){
				views.get(i).onViewStop();
			}
		}
	}
	@Override
	public void onViewDestory() {
		// Removes the pending start and index-report runnables before the pages are destroyed, so
		// none runs on a destroyed page.
		mHandler.removeCallbacksAndMessages(null);
		if(views != null){
			for(int i =0;i<views.size();i++){
				views.get(i).onViewDestory();
			}
		}
		if (task != null){
			task.cancleTask();
		}
        if (netWorkStateReceiver != null) {
            context.unregisterReceiver(netWorkStateReceiver);
            netWorkStateReceiver = null;
        }
	}
	
	/**
	 * Draws one dot per page, but only when there are at least two pages. The row is built once,
	 * on the first call; later calls only move the highlight from position to index.
	 */
	public void showOval(int index , int total){
		// With zero or one page no dots are drawn.
		if(total > 1){
    		if(ovalLayout == null){
    			ovalLayout = new LinearLayout(context);
    			RelativeLayout.LayoutParams layoutP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    					ViewGroup.LayoutParams.WRAP_CONTENT);
    			layoutP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    			layoutP.addRule(RelativeLayout.CENTER_HORIZONTAL);
    			// Dots are 6 dp square with 6 dp left and right margins, so each takes 18 dp;
    			// three pages give a 54 dp row, 14 dp above the bottom.
    			layoutP.setMargins(0, 0, 0, dp2px(context, 14));
    			ovalLayout.setLayoutParams(layoutP);
    			for(int i = 0;i < total ;i++){
    				//创建原点
            		View doView = new View(context);
            		int width = dp2px(context, 6);
            		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width , width);
            		params.rightMargin = width;
            		params.leftMargin = width;
            		doView.setLayoutParams(params);
            		if(i == index){
            			doView.setBackgroundResource(R.drawable.bg_livestore_oval_press);
            		}else{
            			doView.setBackgroundResource(R.drawable.bg_livestore_oval_normal);
            		}
            		//添加点到布局
            		ovalLayout.addView(doView);
                 }
    			this.addView(ovalLayout);
    		}else{
    			// The else branch relies on position still holding the previous page, which
    			// onPageSelected guarantees by calling this before reassigning it.
    			ovalLayout.getChildAt(index).setBackgroundResource(R.drawable.bg_livestore_oval_press);
    			ovalLayout.getChildAt(position).setBackgroundResource(R.drawable.bg_livestore_oval_normal);
    		}
        }
	}
	

	/**
	 * Delegates to the current page; returns false before the pager has been built.
	 */
	public boolean screenShot(String imageDir) {
		if(views != null){
			return views.get(position).screenShot(imageDir);
		}
		return false;
	}
	
	/**
	 * Looks up the entry with the same liveId, ignoring case. isFromVideoList is set only when the
	 * page will really change, since otherwise no selection event would clear it.
	 */
	@Override
	public void setChangeUrl(LiveStoreVideoModel.Datas data) {
		if(mLiveModel != null){
			List<LiveStoreVideoModel.Datas> obj = mLiveModel.getDatas();
			if(obj != null)
				for(int i= 0;i < obj.size() ; i++){
					if(obj.get(i).getLiveId().equalsIgnoreCase(data.getLiveId())){
						isFromVideoList = mViewPager.getCurrentItem() != i;
						mViewPager.setCurrentItem(i);
						return;
					}
				}
		}
	}
	/**
	 * 
	*  (绑定二级底部页面)
	 */
	public void addBindDetail(LiveStoreDetailView obj){
		// The list is created on first use, so getBindDetail returns null until something is
		// bound.
		if(mDetailModel == null){
			mDetailModel = new ArrayList<LiveStoreDetailView>();
		}
		mDetailModel.add(obj);
	}
	
	public List<LiveStoreDetailView> getBindDetail(){
		return mDetailModel;
	}
	
	/**
	 * 
	*  (判断返回键控件)
	 */
	public boolean onKeyGoBack(){
		// Returns true when the back press was consumed by leaving full screen, false when the
		// caller should handle it.
		if(isFullScreen){
			changeFullScreen();
			return true;
		}
		return false;
	}
	/**
	 * 停止当前视频并显示播放按钮
	 */
	public void stopLiveAndShowPlay() {
		if(views != null){
			views.get(position).stopLiveAndShowPlay();
		}
	}
	@Override
	public void onClick(View v) {
		Log.e("devtag", "onClick");
		// The return button and the full-screen button both toggle the same state.
		if(v.getId() == R.id.btn_return){
			changeFullScreen();
		}else if(v.getId() == R.id.img_iv_report){
			goToReport();
		}else if(v.getId() == R.id.img_iv_praise){
			goToPraise();
		}else if(v.getId() == R.id.img_full_screen){
			changeFullScreen();
		}else if(v.getId() == R.id.img_all_video){
			// Opening the full list also leaves full screen so this view is back at normal height.
			LiveStoreVideoListActivity.startVideoListActivity(context, 
	     			mModel.getStoreName(), mModel.getStoreId(), mModel.getStoreIcon() , 0);
			if(isFullScreen){
				changeFullScreen();
			}
		}
	
	}
	
	/**
	 * 
	*  (屏幕旋转效果)
	 */
	private void changeFullScreen() {
		Log.e("devtag", "changeFullScreen--" + isFullScreen);
		isFullScreen = !isFullScreen;
		if (mPlayCall != null){
			mPlayCall.changeFullScreen(isFullScreen);
		}
		
		ViewGroup.LayoutParams layout = getLayoutParams();
		layout.height = isFullScreen ? firstWidth : firstHeight;
		this.setLayoutParams(layout);
		
		ViewGroup.LayoutParams vp = mViewPager.getLayoutParams();
		vp.height = isFullScreen ? firstWidth: firstHeight;
		mViewPager.setLayoutParams(vp);
		
		// In full screen praise and report are hidden and only the return button is shown.
		imgPrase.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
		imgReport.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
		imgReturn.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The task is stored so onViewDestory can cancel it. On success, status 3 always gets a still
	 * image: the offline image, if the store is within business hours and one is set, otherwise
	 * the store icon. Any other status gets the pager when entries exist, else the store icon.
	 */
	protected void getLivePlayerList(){
		HttpUtil.Requst requst = new HttpUtil.Requst(mModel.getStoreId(), mModel.getmStatus());
		task = HttpUtil.getHttpData(requst, HttpUtils.getLiveStoreLiveDetail(), new ICallBack<LiveStoreVideoModel>() {
			@Override
			public void success(LiveStoreVideoModel obj) {
				if(obj.getIsSuccess()){
					mLiveModel = obj;
					// Offline image and layType are copied into mModel because the placeholder
					// choice and onViewpagerclick read them from there.
					mModel.setLiveOfflineImage(obj.getLiveOfflineImage());
					mModel.setLayType(obj.getLayType());
					if (!TextUtils.isEmpty(obj.getBusinessHours())) {
						mModel.setBusinessHours(obj.getBusinessHours());
					}
					if(mModel.getmStatus() == 3){
						if (checkBusinessTime(mLiveModel.getBusinessHours())
								&& !TextUtils.isEmpty(mModel.getLiveOfflineImage())) {
	                                addClaimImageView(mModel.getLiveOfflineImage());
	                    } else {
	                        addClaimImageView(mModel.getStoreIcon());
	                    }
					}//有直播视频
					else if( obj.getDatas() != null && obj.getDatas().size() > 0){
						//将数据赋值
						refreshData();
						setBackground(null);
					}//没有直播视频
					else{
						addClaimImageView(mModel.getStoreIcon());
					}
				}
			}
			@Override
			public void fail(String errMsg, boolean isNoNetWork) {
			}
		}, LiveStoreVideoModel.class);
	}
	// 显示占位图
    public void addClaimImageView(String url) {
    	
    	// The placeholder is added on top of existing children and fills this view; an empty url
    	// shows the error drawable instead of loading an image.
    	setBackground(null);
        View v = LayoutInflater.from(context).inflate(
                R.layout.livestore_simpleimageview, null);
        SimpleDraweeView image = (SimpleDraweeView) v
                .findViewById(R.id.store_img);
        TextView textview = (TextView) v
        		.findViewById(R.id.text_laytype_name);
        textview.setVisibility(View.GONE);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(para);
        this.addView(v);
        if (TextUtils.isEmpty(url)){
        	image.setImageResource(R.drawable.live_store_error);
        }  else {
        	Uri uri = Uri.parse(url);
        	image.setImageURI(uri);
        }
    }
    // APPID比较
    public boolean getIsShop() {
        // True only when the store's shop app id, trimmed and compared ignoring case, equals the
        // running app's id; an empty id gives false.
        if (!TextUtils.isEmpty(mModel.getShopAppId())) {
            return mModel.getShopAppId().trim()
                    .equalsIgnoreCase(AppSystem.getInstance().getAppId());
        } else {
            return false;
        }
    }
	/**
	 * With a supervise implementation present, it needs network and a logged-in user, prepares an
	 * image path, notifies dirctBoss and starts the direct-boss activity with request code 0x111.
	 * Otherwise it fetches report info for the shop and shows a dialog or a toast.
	 */
	public void goToReport() {
		ISuperviseInterfacce superviseInte = ImplerControl
				.getInstance().getImpl(SuperviseContants.SUPERVISECONTANTS,
						"ISuperviseInterfacce", null);
		if (superviseInte != null) {
			if (!NetStatus.hasNet(context)) {
				BaseToastV.getInstance(context).showToastShort("无网络连接，请检查网络！");
				return;
			}
			if (!ILoginService.getIntance().isUserLogin()) {
				context.startActivity(new Intent(context,
						LoginActivity.class));
				return;
			}
			// Stays empty when external storage is not mounted, and is then passed on unchanged.
			String imageDir = "";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				imageDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/jhDirectBoss/";
				File file = new File(imageDir);
				if (!file.exists()){
					file.mkdir();
				}
				// Any existing direct.jpg at this path is deleted before the path is handed to
				// dirctBoss and the activity.
				imageDir = imageDir + "direct.jpg";
				File jpgfile = new File(imageDir);
				if(jpgfile.exists()){
					jpgfile.delete();
				}
			}
			if(dirctBoss != null){
				dirctBoss.onDirectClick(imageDir);
			}
			superviseInte.startDirectBossActivity(context, 0x111,
					mModel.getAppId(), mModel.getStoreId(),
					mModel.getShopAppId(), mModel.getLatitude(),
					mModel.getLongitude(), imageDir);
		} else {// 如果没集成监管
			final HttpUtil.RequstJuBao rq = new HttpUtil.RequstJuBao(
					mModel.getShopAppId());
			HttpUtil.getHttpData(rq, HttpUtils.getLiveStoreReportInfo(),
					new ICallBack<ResLiveStoreReport>() {
						@Override
						public void success(ResLiveStoreReport obj) {
							if (obj.getIsSuccess()) {

								DataCollectManager.collectData("0x0022",
										"0x0052" , null);
								
								boolean flag = false;
								// The dialog needs both the report text and the phone number; if
								// either is empty the same toast as for a failed result is shown.
								if (!TextUtils.isEmpty(obj.getReportInfo())
										&& !TextUtils.isEmpty(obj
												.getReportTel())) {
									flag = true;
								} else {
									flag = false;
								}
								if (flag) {
									showNormalDialog(obj.getReportTel(),obj.getReportInfo());
								} else {
									Toast.makeText(getContext(), "暂无举报信息",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getContext(), "暂无举报信息",
										Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void fail(String errMsg, boolean isNoNetWork) {
						}
					}, ResLiveStoreReport.class);
		}
	}
	/**
	 * The message lists store name, report text and phone number on separate lines; the positive
	 * button dials the number through PhoneDialog and the negative button only closes the dialog.
	 */
	private void showNormalDialog(final String tel,final String info) {
		AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(
				getContext());
		normalDialog.setMessage("举报餐厅：" + mModel.getStoreName() + "\n"
				+ info + "\n" + tel);
		normalDialog.setPositiveButton("拨打",
		new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						PhoneDialog.callMethods(getContext(),tel);
					}
				});
		normalDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
					}
				});
		normalDialog.show();
	}
	/**
	 * Set by setChangeUrl and cleared by onPageSelected; see the check there.
	 */
	private boolean isFromVideoList = false;
	public void goToPraise() {
		// The tracked event depends on the praise state before the toggle; the result comes back
		// through the callback built in initEvent.
		if (praiseModel.checkStoreIsPraise(mModel.getStoreId())) {
			DataCollectManager.collectData("0x0022",
					"0x0049", null);
		} else {
			DataCollectManager.collectData("0x0022",
					"0x0048", null);
		}
		praiseModel.liveStorePraise(mModel.getStoreId());
	}
	

	/** * 判断点击时间是否在营业时间内 例如 【10:00-12:00,14:00-16:00】 ** */
	private boolean checkHourMinute(int curH, int curM, int startH, int startM,
			int endH, int endM) {
		// A range that ends before it starts runs past midnight, e.g. 22:00-02:00.
		if (startH * 60 + startM > endH * 60 + endM) {
			return checkHourMinute(curH, curM, startH, startM, 23, 59)
					|| checkHourMinute(curH, curM, 0, 0, endH, endM);
		}
		// Both ends are inclusive to the minute: for 10:00-12:00, 12:00 passes and 12:01 fails.
		// For 22:00-02:00 at 01:30 the 22:00-23:59 half fails and the 00:00-02:00 half passes.
		boolean flag = false;
		if (curH >= startH && curH <= endH) {
			if (curH == startH) {
				if (curM < startM) {
					return false;
				}
			}
			if (curH == endH) {
				if (curM > endM) {
					return false;
				}
			}
			flag = true;
		}
		return flag;
	}
	/**
	 * Reads comma-separated ranges of the form H:M-H:M and returns true on the first range
	 * containing the current time. Parts without exactly one "-" are skipped, but a malformed time
	 * makes the whole check false: "10-12" has no minutes, so sT[1] throws and the catch returns
	 * false. A match earlier in the list breaks out first, so "10:00-12:00,10-12" at 11:00 is
	 * true.
	 */
	public boolean checkBusinessTime(String time) {
		boolean flag = false;
		if (TextUtils.isEmpty(time)) {
			flag = false;
		} else {
			Calendar rightNow = Calendar.getInstance();
			int curH = rightNow.get(Calendar.HOUR_OF_DAY);
			int curM = rightNow.get(Calendar.MINUTE);
			try {
				String times[];
				if(time.contains(",")){
					times = time.trim().split(",");
				}else{
					times = new String[]{time.trim()};
				}
				for (int i = 0; i < times.length; i++) {
					String t[] = times[i].split("-");
					if (t.length == 2) {
						String sT[] = t[0].trim().split(":");
						String eT[] = t[1].trim().split(":");
						flag = checkHourMinute(curH, curM, Integer.valueOf(sT[0].trim()), Integer.valueOf(sT[1].trim()),
								Integer.valueOf(eT[0].trim()),Integer.valueOf(eT[1].trim()));
						if (flag) {
							break;
						}
					}
				}

			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	private boolean isShowWater = false;
	private View waterView;
	/**
	 * Pages of layType 2 or 5 toggle the overlay on each tap. For layType 5 the full-screen and
	 * all-video buttons are also hidden, and nothing in this class shows them again.
	 */
	private OnClickListener onViewpagerclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mModel.getLayType() == 2 || mModel.getLayType() == 5){
				if(mModel.getLayType() == 5){
					imgChangeScreen.setVisibility(View.GONE);
					imgAllVideo.setVisibility(View.GONE);
				}
				isShowWater = !isShowWater;
				waterView.setVisibility(isShowWater ? View.VISIBLE : View.GONE);
			}
		}		
	};
	
	public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // This acts only when Wi-Fi is down (or absent) and mobile data is up; a device
            // without either reports null for it. If the stored isShut4g preference is false and
            // the current video is playing, the video is stopped and the mobile-data dialog is shown.
            if ((wifiNetworkInfo == null || !wifiNetworkInfo.isConnected()) && dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
            	//检查 4g开启状态(是否弹出)
            	if(isEnter == null){
            		// Loaded on the first mobile-data event and reused afterwards.
            		isEnter = getContext().getSharedPreferences("storedetail", Context.MODE_PRIVATE);
            	}
            	boolean isShut4g = isEnter.getBoolean("isShut4g", false);
            	// 4G信号支持播放,并且没提示过
            	if(!isShut4g){
            		// The size check keeps position inside views before the current page is
            		// queried.
            		if(views != null && views.size() > position){
            			if(views.get(position).getVideoIsPlaying()){
                			views.get(position).stopLiveAndShowPlay();
    						Toast.makeText(getContext(), views.get(position).getBroadCastFlag()+"---" + position, Toast.LENGTH_SHORT).show();
    						// The dialog is obtained from DialogSingleView with the current page's
    						// broadcast flag as text.
    						DialogSingleView.getInstance(context,views.get(position).getBroadCastFlag() + "").show4Gdialog();
                		}
            		}
            	}
            }
        }
    }
}
