/*
 * Plays back a camera's stored recordings one day at a time, with a calendar for picking the day,
 * a draggable time scale and a dialog for picking an hour and minute. At startup the presenter is
 * asked for the days that have recordings, which getCacheRecordsSuccessed marks on the calendar,
 * and for the chosen day's file list, which getCacheFileSuccessed receives. initVideoData turns
 * those files into minute offsets from midnight of clickDate, kept in timeStartList and
 * timeEndtList, which drive the scale bar and the seeks in playSituation. playNum indexes
 * filesList and both time lists at once, and isStartVideoType decides what a new file list does.
 * After the player reports playSuccess, a Timer advances currentPlayTime once a second and shows
 * it as a clock.
 */
package com.jh.live.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.fragment.JHFragmentActivity;
import com.jh.live.personals.MineDevicePresenter;
import com.jh.live.personals.callbacks.IGetCacheEquFileCallback;
import com.jh.live.personals.callbacks.IMineDeviceViewCallback;
import com.jh.live.tasks.dtos.ResultGetCameraDatas;
import com.jh.live.tasks.dtos.results.ResCacheQquFileDto;
import com.jh.live.tasks.dtos.results.ResCacheQquFileDto.Files;
import com.jh.live.tasks.dtos.results.ResEquCacheRecordsDto;
import com.jh.live.tasks.dtos.results.ResEquCacheRecordsDto.Records;
import com.jh.live.tasks.dtos.results.ResGetCloudStorageDto;
import com.jh.live.views.BackSelectTimeDialog;
import com.jh.live.views.CustomCalendar;
import com.jh.live.views.LivePlayerViewNew_Netease;
import com.jh.live.views.PlaybackScaleBar;
import com.jh.liveinterface.interfaces.IDemandPlayViewCallback;
import com.pelmedor.commonlib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener, player callback and presenter callback, so every result
 * from the player or presenter comes back through the methods below.
 */
@SuppressLint("SimpleDateFormat")
public class MinePlayBackActivity extends JHFragmentActivity implements
		View.OnClickListener, IDemandPlayViewCallback, IMineDeviceViewCallback,
		IGetCacheEquFileCallback {
	/**
	 * Set true only by playSuccess and false only when playSituation finds no segment; the pause
	 * button is ignored while it is false.
	 */
	private boolean isLiving = false; // 播放器当前播放状态
	private MineDevicePresenter mPresenter;
	private LivePlayerViewNew_Netease live_player;
	private ImageView playBack_calendar, play, stop,playback_clock;

	private TextView now_data, title, plaBack_time; // 当前年月日
	private LinearLayout play_area; // 播放区域
	private CustomCalendar calendar;
	private PlaybackScaleBar scaleBar; // 回放时间刻度条
	/**
	 * Seconds since midnight of the shown day; scale-bar minutes become seconds by multiplying by
	 * 60.
	 */
	private int currentPlayTime; // 当前播放时间（秒）

	/**
	 * Holds a "yyyy-MM-" prefix; it is handed back to the calendar when the calendar is reopened.
	 */
	private String clickAfterDate; // 选择时间之后的格式为1970-01-
	/**
	 * The "yyyy-MM-dd" day whose midnight initVideoData measures every segment offset from.
	 */
	private String clickDate; // 选择时间之后的格式为1970-01-01
    private BackSelectTimeDialog mTimeDialog;

	
	private RelativeLayout live_player_layout,relative_title;

	private TimerTask timeTask;
	private Timer timeTimer;
	private static final String CAMERA_MAC = "camera_mac";
	private String mac;
	private static final String CAMERA_NO = "camera_no";
	private String no;
	private static final String STORE_ID = "store_id";
	private String storeId;
	private List<Records> records; // 当前设备下的时间列表
	private boolean isOnDayClick; // 是否点击过日历中的日期
	/**
	 * Minutes since midnight that the latest drag, dialog pick or file response asked to play;
	 * playSituation compares it against the segment lists.
	 */
	private int movePlayTime = 0; // 拖动后的新时间（分钟）
	/**
	 * Read and flipped only in the start button's branch for a player that is already living,
	 * where it chooses between reloading at currentPlayTime and pausing.
	 */
	private boolean isPauseStop ; // 判断当前点击的是停止还是启动？
	
	private List<Files> filesList = new ArrayList<ResCacheQquFileDto.Files>(); // 当前时间下的所有录像文件
	/**
	 * timeStartList, timeEndtList and filesList are read with the same index, so all three must
	 * hold one entry per file in the same order.
	 */
	ArrayList<Integer> timeStartList = new ArrayList<Integer>(); // 时间段的开始时间（分钟）
	ArrayList<Integer> timeEndtList = new ArrayList<Integer>(); // 时间段的结束时间（分钟）
	/**
	 * -1 means no segment is selected, and the start button then does nothing; playCompletion sets
	 * it back to -1.
	 */
	private int playNum = -1; // 当前播放的是第几段视频

	/**
	 * getCacheFileSuccessed uses this value to choose between moving to the first file and
	 * scanning the segments with playSituation.
	 */
	private int isStartVideoType = 0; // 0 默认，1 点击了日期，-1 没有视频
	/**
	 * Makes the first file list that has files start in type 0, so opening the screen moves to the
	 * first recording without playing it.
	 */
	private boolean isFirshLoad = true; // 是否第一次加载

	
	/**
	 * Without a store id the STORE_ID extra is absent, so storeId stays null in initView; the
	 * literal keys equal the constants read there.
	 */
	public static void startActivity(Context mContext,String mac,String no){
		Intent i = new Intent(mContext,MinePlayBackActivity.class);
		i.putExtra("camera_mac", mac);
		i.putExtra("camera_no", no);
		mContext.startActivity(i);
	}
	
	public static void startActivity(Context mContext,String mac,String no,String storeId){
		Intent i = new Intent(mContext,MinePlayBackActivity.class);
		i.putExtra("camera_mac", mac);
		i.putExtra("camera_no", no);
		i.putExtra("store_id", storeId);
		mContext.startActivity(i);
	}
	
	
	/**
	 * The order is needed: initView reads the intent extras and finds the views, clickListener
	 * attaches to views found by initView, and initData sends the requests built from mac, no and
	 * storeId.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_mine_playback);
		mPresenter = new MineDevicePresenter(this, this);
		mPresenter.setCacheCallback(this);
		initView();
		clickListener();
		initData();
	}
	
	
	private void initData() {
		// Gives the current month as a prefix such as "yyyy-MM-", matching what a day click stores
		// later.
		clickAfterDate = new SimpleDateFormat("yyyy-MM").format(new Date())+ "-";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar ca = Calendar.getInstance();
		ca.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
		String initDate = df.format(ca.getTime());
		clickDate = initDate; // 当前初始化的时间
		// Calendar is lenient, so going back 29 days from an early day of the month rolls into the
		// previous month; with today this asks for a 30-day range.
		ca.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH) - 29);
		String endDate = df.format(ca.getTime());
		// The earlier date is the start and today is the end of the range whose days are marked on
		// the calendar.
		mPresenter.setStartTime(endDate);
		mPresenter.setEndTime(initDate);
		// 请求时间列表
		mPresenter.setNewStoreId(storeId);
		mPresenter.setMac(mac);
		mPresenter.setNo(no);
		mPresenter.setEquCacheRecords();
		//请求点播（录像列表）地址
		// 当前默认就是当天的录像地址
		mPresenter.setMac(mac);
		mPresenter.setNo(no);
		// Today's file list is the first one requested; the loading shown here is hidden by
		// getCacheFileSuccessed or getCacheFileFailed.
		mPresenter.setDay(initDate);
		showLoading("加载中");
		mPresenter.getCacheFile();
	}

    /**
     * Builds a new player view on every call and makes it the only child of the player layout. An
     * init call passes an empty url and shows the default image; otherwise playUrl is loaded. Both
     * wire the callback back to this activity.
     */
    private void setLivePlayer(boolean isinit, boolean isAuotPlay, String playUrl) {
        if(isinit){
            live_player = new LivePlayerViewNew_Netease(this);
            live_player.mineLiveHideControlView(true, true);
            live_player.demandPlay(live_player.getWidth(), live_player.getHeight(), "", isAuotPlay);
            live_player.setErrorImg(R.drawable.mine_device_default_photo,true);
        }else{
            live_player = new LivePlayerViewNew_Netease(this);
            live_player.mineLiveHideControlView(true, true);
            live_player.demandPlay(live_player.getWidth(), live_player.getHeight(), playUrl, isAuotPlay);
            live_player.setDefaultImg("");
        }
        live_player.setILivePlayerViewCallback(this);
        live_player_layout.removeAllViews();
        live_player_layout.addView(live_player);
    }

    /**
	 * 删除计时器
	 */
	private void resumePlayTimer() {
		// Both objects are cancelled and nulled so that initPlayBackTimer builds a new pair, since
		// a cancelled java.util.Timer cannot schedule again.
		if ((timeTimer != null) || (timeTask != null)) {
			timeTimer.cancel();
			timeTimer = null;
			timeTask.cancel();
			timeTask = null;
		}
	}

	/**
	 * 初始化录像播放计时器
	 */
	private void initPlayBackTimer() {
		// Starts only when no counter exists, so repeated playSuccess calls do not stack several
		// counters.
		if (timeTimer == null || timeTask == null) {
			timeTimer = new Timer();
			timeTask = new TimerTask() {
				public void run() {
					// TimerTask runs on the Timer's own thread, so the views are updated on the UI
					// thread.
					runOnUiThread(new Runnable() {
						public void run() {
							String change = getSpecificTime(currentPlayTime);
							plaBack_time.setText(change);
							// Every ten seconds the scale bar is moved to the current minute; for
							// example currentPlayTime 3610 moves it to minute 60.
							if (currentPlayTime % 10 == 0) {
								scaleBar.restoredOriginal(currentPlayTime / 60);
							}
							currentPlayTime++;
						}
					});
				}
			};

			timeTimer.schedule(timeTask, 0, 1000);
		}
	}
	/**
	 * 控件添加监听器
	 */
	private void clickListener() {
		findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {             //返回
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		scaleBar.setOnScrollListener(new PlaybackScaleBar.OnScrollListener() {
			// The scrolled scale minus half the bar's width gives minutes since midnight; for
			// example scale 700 and halfWidth 60 give 640, shown as getSpecificTime(38400),
			// "10:40:00". The counter stops, and a seek is tried only when the day has segments.
			@Override
			public void onScrollScale(int scale, int halfWidth) {
				Log.e("BACK", "值：" + scale + ",half:" + halfWidth);
				movePlayTime = scale - halfWidth; 					// 当前位置
				resumePlayTimer(); 											// 暂停计时器
				String change = getSpecificTime(movePlayTime * 60);
				plaBack_time.setText(change);
				if (timeStartList.size() != 0) {
					playSituation();
				}
			}
		});
		calendar.setOnClickListener(new CustomCalendar.onClickListener() {
			@Override
			public void onTitleClick(String calendarTitle, Date today) {
			}

			@Override
			public void onWeekClick(int dayOfWeek, String weekDay) {
			}

			@Override
			public void onRightRowClick() {
				calendar.monthChange(1);
			}

			@Override
			public void onLeftRowClick() {
				calendar.monthChange(-1);
			}

			// Type 1 makes the coming file list move to and play the day's first recording. The
			// player is rebuilt empty and the times reset before the request is sent.
			@Override
			public void onDayClick(int dayOfMonth, String day) {
				isStartVideoType = 1;
				stop.setVisibility(View.VISIBLE);
				play.setVisibility(View.GONE);
                setLivePlayer(true,false,"");
				isOnDayClick = true;
				movePlayTime = 0;
				currentPlayTime = 0;
				showLoading("加载中");
                try{
                    // Only the day part gets a leading zero, so "…-7" becomes "…-07"; if the
                    // string does not split into three parts or fails to parse, it is used as
                    // given.
                    String[]array=day.split("-");
                    if(array!=null&&array.length==3&&Integer.parseInt(array[2])<10){
                        day=array[0]+"-"+array[1]+"-0"+array[2];
                    }
                }catch (Exception ex){

                }
				mPresenter.setDay(day);
				mPresenter.getCacheFile();
				// From here on initVideoData measures the new day's segments from this date's
				// midnight.
				clickDate = day;
				play_area.setVisibility(View.VISIBLE);
				scaleBar.restoredOriginal(0);
				String change = getSpecificTime(currentPlayTime / 60);
				plaBack_time.setText(change);
				// The month comes from the string while the day comes from dayOfMonth, padded to
				// two digits by hand.
				if (dayOfMonth<10){
					now_data.setText(day.substring(0, 4) + "年"+ day.substring(5, 7) + "月0" + dayOfMonth + "日");
				}else {
					now_data.setText(day.substring(0, 4) + "年"+ day.substring(5, 7) + "月" + dayOfMonth + "日");
				}

				//日历点击的时间传过去
				clickAfterDate = day.substring(0, 8);
			}
		});

	}

	private void initView() {
		title = (TextView)findViewById(R.id.tv_title);
		now_data = (TextView) findViewById(R.id.mine_playback_data);
		playBack_calendar = (ImageView) findViewById(R.id.mine_playback_calendar);
		plaBack_time = (TextView) findViewById(R.id.mine_playback_time);
		play = (ImageView) findViewById(R.id.playback_play);
		stop = (ImageView) findViewById(R.id.playback_pause);
		scaleBar = (PlaybackScaleBar) findViewById(R.id.playback_scaler_bar);
		play_area = (LinearLayout) findViewById(R.id.mine_playback_area);
		calendar = (CustomCalendar) findViewById(R.id.mine_custom_calendar);
		live_player_layout = (RelativeLayout) findViewById(R.id.mine_playback_live);
		relative_title = (RelativeLayout) findViewById(R.id.mine_live_title);
		playback_clock = (ImageView) findViewById(R.id.mine_playback_clock);
		title.setText("回放");
		//接受传过来设备的mac，NO码
		mac = getIntent().getStringExtra(CAMERA_MAC);
		no = getIntent().getStringExtra(CAMERA_NO);
		storeId = getIntent().getStringExtra(STORE_ID);
		//当前时间与日历展示
		Date data = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		String currentTime = format.format(data);
		// The positions follow the "yyyy年MM月dd日" pattern: characters 0 to 3 are the year and 5 to
		// 6 the month.
		int year = Integer.parseInt(currentTime.substring(0, 4));
		int mounth = Integer.parseInt(currentTime.substring(5, 7));
		calendar.setRenwu(year, mounth);
		now_data.setText(currentTime);
		playBack_calendar.setOnClickListener(this);
		play.setOnClickListener(this);
		stop.setOnClickListener(this);
		playback_clock.setOnClickListener(this);
        
		// Shows an empty player with the default image until a file list arrives.
		setLivePlayer(true,false,"");
	}

	@Override
	public void onClick(View v) {
		// Opening the calendar hides the play area; finish restores it on the next back press.
		if (v.getId() == R.id.mine_playback_calendar) {   			 				 //日历控件
			play_area.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(clickAfterDate)) {	 			     			//点击日历之后带查询的时间
				calendar.setIsCheck(true);
				calendar.setRenwu(clickAfterDate);
			}
		}else if(v.getId() == R.id.mine_playback_clock){//指定时间
			showTimeSelectorDialog();
		}else if (v.getId() == R.id.playback_play) {   			   //停止(暂停)
			if (live_player == null || isLiving != true) {
				return;
			}
			resumePlayTimer();
			stop.setVisibility(View.VISIBLE);
			play.setVisibility(View.GONE);
			if (live_player != null) {
				live_player.pauseLive();// 暂停录像回放
			}
		} else if (v.getId() == R.id.playback_pause) { // 开始播放
			// Needs a segment chosen by a seek; after playCompletion this returns until a new one
			// is chosen.
			if (live_player == null || playNum == -1) {   // 没视频播放
				return;
			}
			stop.setVisibility(View.GONE);
			play.setVisibility(View.VISIBLE);
			// The player has not yet reported playSuccess: it is started, type 0 then seeks to the
			// chosen time, and a first segment not starting at midnight moves the bar and clock to
			// its start.
			if (!isLiving) { // 不启动播放器回放的情况下
				if (filesList.size() > 0) {
					live_player.startLive();
					if (isStartVideoType == 0) { // 播放类型
						playSituation();
					}
					if (timeStartList.get(0).intValue() != 0) {
						scaleBar.restoredOriginal(timeStartList.get(0).intValue());
						currentPlayTime = timeStartList.get(0).intValue() * 60;
						String change = getSpecificTime(currentPlayTime);
						plaBack_time.setText(change);
					}
				}
			} else {// 停止播放->开始播放，(之前是播放录像这里是录像回放)
				if( live_player  != null ){
				//判断上一次的状态？
					if(isPauseStop){
						live_player.setNoErrorImg();
						live_player.showFileState(false);
                        // Reloads the current file from currentPlayTime turned into milliseconds.
                        live_player.homeBackPlay(filesList.get(playNum).getFileUrl_Rtmp(), currentPlayTime * 1000);
						live_player.startLive();
						isPauseStop = !isPauseStop ;
					}else{
						live_player.pauseLive();// 暂停录像回放
					}
				}
			}
		}
	}

	/**
	 * When the target minute lies inside the current segment, playback seeks within the same file.
	 * For example, a segment starting at minute 600 and movePlayTime 615 give currentPlayTime
	 * 36900 and an offset of (36900 - 36000) * 1000 = 900000 ms.
	 */
	private void playSituation() {
		if (playNum != -1 // 点击开始
				&& movePlayTime <= timeEndtList.get(playNum).intValue() // 当前选择的时间小于当前录像端的结束时间
				&& movePlayTime >= timeStartList.get(playNum).intValue()) { // 当前选择的时间大于当前录像端的起始时间

			stop.setVisibility(View.GONE); // 暂停
			play.setVisibility(View.VISIBLE);
			stop.setEnabled(true);
			currentPlayTime = movePlayTime * 60;
			live_player.setNoErrorImg();
			live_player.showFileState(false);

			Log.e("wlj", "当前移动的时间:" + currentPlayTime + "选择的时间:"+ timeStartList.get(playNum).intValue() * 60);
			Log.e("wlj", "移动的时间:"	+ (currentPlayTime - timeStartList.get(playNum).intValue() * 60));

			live_player.selectTimtPlay(filesList.get(playNum).getFileUrl_Rtmp(),
					(currentPlayTime - timeStartList.get(playNum).intValue() * 60) * 1000);

		} else {
			// Scans segments in order and plays the first one holding the minute, after rebuilding
			// the player. Each segment checked before a match runs the no-video branch, and if
			// none matches the screen ends stopped with isLiving false.
			for (int i = 0; i < timeStartList.size(); i++) {
				if (movePlayTime <= timeEndtList.get(i).intValue()&& movePlayTime >= timeStartList.get(i).intValue()) {
                    if(live_player!=null){
                        setLivePlayer(true,false,"");
                        stop.setVisibility(View.GONE); // 暂停
                        play.setVisibility(View.VISIBLE);
                        stop.setEnabled(true);
                        currentPlayTime = movePlayTime * 60;
                        playNum = i;
                        live_player.setNoErrorImg();
                        live_player.showFileState(false);

                        Log.e("xxxxx", "" + (movePlayTime - timeStartList.get(playNum).intValue()));

                        live_player.selectTimtPlay(filesList.get(i).getFileUrl_Rtmp(),
                                (movePlayTime - timeStartList.get(playNum).intValue()) * 60 * 1000);
                        return;
                    }

				} else {
					stop.setVisibility(View.VISIBLE);
					play.setVisibility(View.GONE);
					stop.setEnabled(false);
					resumePlayTimer(); // 停止播放
					if( live_player != null ){
						live_player.contralLive(true);
						live_player.setErrorImg(R.drawable.mine_device_default_photo,true);
						live_player.showFileState(true);	
						isLiving = false;
					}
				}
			}

		}
	}
	
	/**
	 * The dialog is built once, sized to the display width, and reused on later opens.
	 */
	private void showTimeSelectorDialog(){
		if(mTimeDialog == null){
			mTimeDialog = new BackSelectTimeDialog(this);
			Display display = getWindowManager().getDefaultDisplay();
			Point point=new Point();
			display.getSize(point);
			mTimeDialog.setDisplayWidth(point.x);
			mTimeDialog.setCls(2);
			mTimeDialog.setOnChangedListener(new BackSelectTimeDialog.OnChangedListener() {   //时间的选择
				
				@Override
				public void onConfirmed(String selectH, String selectM) {
					mTimeDialog.dismiss();
					int sH = Integer.valueOf(selectH);
					int sM = Integer.valueOf(selectM);
					// Seconds since midnight for the clock text; for example 9 and 30 give 34200.
					int ss = sH*60*60 + sM*60;
					movePlayBackLocation(sH, sM, ss);
				}
				
				@Override
				public void onCanceled() {
					mTimeDialog.dismiss();
				}
			});
		}
		
		mTimeDialog.show();
	}
	
	
	/**
	 * 移动回放位置
	 */
	private void movePlayBackLocation(int hours , int minutes  ,int seconds){
		// For example 9 hours 30 minutes gives movePlayTime 570, and the text and bar move there
		// even when nothing plays.
		plaBack_time.setText(getSpecificTime(seconds));
		movePlayTime = hours * 60 + minutes;
		scaleBar.restoredOriginal(movePlayTime);
		// playSituation tests segment 0 first; only type 1 with files starts playback, while type
		// 0 just places the bar and clock.
		playNum = 0;
		if (filesList != null && filesList.size() > 0 && isStartVideoType == 1) {
			playSituation();
		}
	}
	
	/**
	 * 重写物理返回键，全屏播放时处理需要的返回事件
	 */
	@Override
	public boolean onKeyGoBack() {
		// Lets the player handle back first; false leaves the press to the activity.
		if (live_player != null) {
			return live_player.onKeyGoBack();
		}
		return false;

	}

	@Override
	public void goBackFromLivePlayer() {

	}
	/**
	 * 设置全屏
	 */
	public void changeFullScreen(boolean isfullscreen) {
		super.changeFullScreen(isfullscreen);
		// The title bar follows the flag: shown when true, hidden when false.
		if (isfullscreen) {
			relative_title.setVisibility(View.VISIBLE);
		} else {
			relative_title.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClickShare() {

	}
	
	@Override
	public void getNewLiveUrl() {
	
	}
	
	@Override
	public void setPraiseNum(boolean isPraise) {

	}

	@Override
	public void gotoH5DetailActivity() {
	}

	/**
	 * The only place isLiving becomes true; the counter starts from the current currentPlayTime.
	 */
	@Override
	public void playSuccess() {
		isLiving = true;
		initPlayBackTimer();
	}

	/**
	 * 出错播放处理
	 */
	@Override
	public void playFailed() {
		// Keeps the same player instance and puts it back in the layout with the error image.
		live_player.setErrorImg(R.drawable.live_store_error,false);
		live_player.setILivePlayerViewCallback(this);
		live_player_layout.removeAllViews();
		live_player_layout.addView(live_player);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// A back press while the calendar is open only brings the play area back; the next one
		// closes the screen.
		if (play_area.getVisibility() == View.GONE) {
			play_area.setVisibility(View.VISIBLE);
		} else {
			super.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Shows the play button again and stops the counter, so returning to the screen needs a
		// tap to resume. The player's pause also resumes a paused recording, so it is pressed only
		// while the pause button shows, that is while a recording plays.
		boolean isPlaying = play.getVisibility() == View.VISIBLE;
		stop.setVisibility(View.VISIBLE);
		stop.setEnabled(true);
		play.setVisibility(View.GONE);
		resumePlayTimer();
		if( live_player  != null ){
			if (isPlaying) {
				live_player.pauseLive();
			}
			live_player.clickFullScreen(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resumePlayTimer();
	}

	/*------------------- IGetCacheEquFileCallback接口回调方法 ----------------------*/
	@Override
	public void getCacheFileSuccessed(ResCacheQquFileDto data) {
		// Loading is hidden before the destroyed check, so it is cleared even when the result is
		// then ignored.
		hideLoading();
		if (checkThisIsDestory()) {
			return;
		}
		if (data == null || data.getFiles() == null || data.getFiles().size() == 0) {
			stop.setEnabled(false);
		} else {
			stop.setEnabled(true);
		}
		// The old list and its time lists are cleared before the null check, so a failed or empty
		// response leaves no segments to play or seek into.
		filesList.clear();
		initVideoData(filesList);
		if (data != null && data.getFiles() != null) {

			if (data.getFiles().size() > 0) {
				if (isFirshLoad) {
					isStartVideoType = 0;
					isFirshLoad = false;
				}
				// The response's list becomes filesList, and initVideoData sorts it in place.
				filesList = data.getFiles();
				initVideoData(data.getFiles());

				if (isStartVideoType == 1 || isStartVideoType == 0) { // 点击日期去的播放步骤
					// Parses the first file's "date HH:mm:ss" start; for example "… 08:15:42"
					// gives 8 and 15, so ss is 29700 and the seconds are dropped. A start in
					// another form moves to midnight.
					String[] split = data.getFiles().get(0).getStartTime().split(" "); // 指定开始时间
					int sH = 0, sM = 0, ss = 0;
					if (split != null && split.length == 2) {
						String[] split2 = split[1].split(":");
						if (split2 != null && split2.length == 3) {
							sH = Integer.valueOf(split2[0]);
							sM = Integer.valueOf(split2[1]);
							ss = sH * 60 * 60 + sM * 60;
						}

					}
					movePlayBackLocation(sH, sM, ss);

				} else {
					// Type -1 arrives here; with no segment selected, playSituation scans every
					// segment for movePlayTime.
					playNum = -1;
					playSituation(); // 播放
				}

			} else {
				live_player.showFileState(true);
				stop.setEnabled(false);
			}
		} else {
			live_player.showFileState(true); // 数据为空代表没有回放列表数据
			stop.setEnabled(false); // 没有可播放视频
			// Also reached when the response itself is null.
			isStartVideoType = -1; // 当前没有视频，设备-1，这样就不会响应从头播和默认播放了
		}

	}/**
	 * 判断开始时间的时分秒是否全为0
	 */
	private boolean isFirstStart(String startT) {
		try {
			if (!TextUtils.isEmpty(startT)) {
				String[] split = startT.split(startT);
				if (split.length == 2) {
					String[] split2 = split[1].split(":");
					if (split2.length == 3) {
						for (int i = 0; i < 3; i++) {
							if (Integer.valueOf(split[i]) != 0) {
								return false;
							}
						}

						return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;

	}
	/**
	 * Segment offsets are whole minutes from midnight of clickDate, rounded down; for example a
	 * start of "… 08:15:42" on that day gives 29742000 ms, or 495. A segment ending on a later day
	 * gives a value above 1440.
	 */
	private void initVideoData(List<Files> list) {
		timeStartList.clear();
		timeEndtList.clear();
		// The files are put in order of their start, so index i of the time lists below names
		// filesList.get(i) whatever order the server listed them in.
		Collections.sort(list, new Comparator<Files>() {
			@Override
			public int compare(Files lhs, Files rhs) {
				return lhs.getStartTime().compareTo(rhs.getStartTime());
			}
		});
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdfSimple = new SimpleDateFormat("yyyy-MM-dd");
			long currentTime = sdfSimple.parse(clickDate).getTime();
			for (int i = 0; i < list.size(); i++) {
				int startTime = (int) ((sdf.parse(list.get(i).getStartTime())
						.getTime() - currentTime) / 1000 / 60);
				int endTime = (int) ((sdf.parse(list.get(i).getEndTime())
						.getTime() - currentTime) / 1000 / 60);
				timeStartList.add(startTime);
				timeEndtList.add(endTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The start and end lists are sorted on their own; with the files in start order and
		// segments that do not overlap, index i still pairs the i-th start and end with
		// filesList.get(i).
		Collections.sort(timeStartList);
		Collections.sort(timeEndtList);
		// The bar gets the segment bounds in minutes.
		scaleBar.setNoVideoTime(timeStartList, timeEndtList);
	}

	@Override
	public void getCacheFileFailed(String cacheMsg, boolean isNetWorkErr) {
		// Unlike the success path, a destroyed screen returns before loading is hidden.
		if (checkThisIsDestory()) {
			return;
		}
		hideLoading();
		Toast.makeText(this, cacheMsg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 判断当前Activity是否已经结束或销毁
	 */
	@SuppressLint("NewApi")
	private boolean checkThisIsDestory() {
		boolean state = false;
		if (this == null || isFinishing()) {
			state = true;
		}
		// isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (state || isDestroyed()) {
				state = true;
			}
		}
		return state;
	}

	@Override
	public void getCamerasDataSuccess(ResultGetCameraDatas data) {

	}

	@Override
	public void getCamerasDatafail(String msg, boolean isNoNetWork) {

	}

	/**
	 * Ends the counter, selects no segment and shows the start control, so playback needs a new
	 * seek before it can restart.
	 */
	@Override
	public void playCompletion() { // 播放完毕
		Log.e("wlj", "playCompletion---------------currentTime:" + currentPlayTime);
		playNum = -1;
		resumePlayTimer();
		stop.setVisibility(View.VISIBLE);
		play.setVisibility(View.GONE);
		stop.setEnabled(true);
	}

	@Override
	public void getCloudStorageSuccessed(ResGetCloudStorageDto dto) {

	}

	@Override
	public void getCloudStorageFailed(String cloudMsg, boolean isNetWorkErr) {

	}

	@Override
	public void getCacheRecordsSuccessed(ResEquCacheRecordsDto data) {
		if (checkThisIsDestory()) {
			return;
		}
		// Collects the epoch milliseconds of each day whose hasCache is "1"; the calendar marks
		// those days.
		ArrayList<Long> hasRecords = new ArrayList<Long>();
		if (data != null) {
			try {
				records = data.getRecords();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if (records.size() > 0) {
					for (int i = 0; i < records.size(); i++) {
						if ("1".equals(records.get(i).getHasCache())) { //0 没视频 1有视频
							String cacheTime = records.get(i).getCacheTime();
							hasRecords.add(sdf.parse(cacheTime).getTime());
						}
					}
				}
				// Reached only when every date parses; a parse failure skips it and leaves the
				// calendar's earlier marks.
				calendar.setDate(hasRecords);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void getCacheRecordsFailed(String errorMsg, boolean isNoNetwork) {
		if (checkThisIsDestory()) {
			return;
		}
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void playCarlton() {
		resumePlayTimer();
		
	}

	/**
	 * 将秒数格式化为HH:mm:ss
	 */
	public String getSpecificTime(int second) {
		
		Log.e("xxxxxx", "getSpecificTime--"+second);
		String time = "";
		if (second < 10) { // 00:00:02
			time = "00:00:0" + second;
		} else if (second < 60) { // 00:00:59
			time = "00:00:" + second;
		} else if (second < 60 * 60) { // 00:20:21
			int minu;
			minu = second / 60;
			int secondN = second - minu * 60;
			if (minu < 10) {
				if (secondN < 10) {
					time = "00:0" + minu + ":0" + secondN;
				} else {
					time = "00:0" + minu + ":" + secondN;
				}

			} else {
				if (secondN < 10) {
					time = "00:" + minu + ":0" + secondN;
				} else {
					time = "00:" + minu + ":" + secondN;
				}
			}
		} else { // 01:00:11
			int hour;
			int minu;
			// The hours are taken first and the minutes and seconds come from the remainder.
			hour = second / 3600;
			minu = (second - hour * 3600) / 60;
			int secondN = second - hour * 3600 - minu * 60;
			if (hour < 10) {
				if (minu < 10) {
					if (secondN < 10) {
						time = "0" + hour + ":0" + minu + ":0" + secondN;
					} else {
						time = "0" + hour + ":0" + minu + ":" + secondN;
					}

				} else {
					if (secondN < 10) {
						time = "0" + hour + ":" + minu + ":0" + secondN;
					} else {
						time = "0" + hour + ":" + minu + ":" + secondN;
					}
				}
			} else {
				if (minu < 10) {
					if (secondN < 10) {
						time = hour + ":0" + minu + ":0" + secondN;
					} else {
						time = hour + ":0" + minu + ":" + secondN;
					}

				} else {
					if (secondN < 10) {
						time = hour + ":" + minu + ":0" + secondN;
					} else {
						time = hour + ":" + minu + ":" + secondN;
					}
				}

			}
		}
		return time;
	}
	@Override
	public void screenCompletion() {
		
	}



}
