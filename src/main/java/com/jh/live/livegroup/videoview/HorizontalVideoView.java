/*
 * Fills itself with either a static image or a live player for one video entry. The choice is made
 * once in initThisViewData from the entry's layout type, the store status, the presence of live
 * keys, and whether the player component for the live type is integrated. A built player gets a
 * default image, factory parameters, a collect callback that reports watched time spans, and a
 * playback callback that forwards only playFailed to the callback set by setPlayCall. onViewStop
 * records whether the player was live and stops it, onViewResume restarts it if so, and
 * onViewDestory unregisters the player's receiver. In image-only mode there is no player, so
 * delegating methods check for null.
 */
package com.jh.live.livegroup.videoview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.live.factorys.LivePlayerFactory;
import com.jh.live.livegroup.impl.ILiveStoreViewLife;
import com.jh.live.livegroup.model.CollectVideoMsgModel;
import com.jh.live.livegroup.model.LiveStoreVideoModel;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.views.LivePlayerViewDetail;
import com.jh.live.views.LivePlayerViewDetail_Netease;
import com.jh.liveinterface.businterface.IPlayQPResultCallBack;
import com.jh.liveinterface.businterface.IPlayResultCallBack;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;

public class HorizontalVideoView extends RelativeLayout implements
		ILiveStoreViewLife {
	private LivePlayerViewDetail_Netease lsp_live_player;
	private boolean isDestory = false;
	/**
	 * Whether the player was live at the last effective onViewStop; read by onViewResume to decide
	 * on restarting.
	 */
	private boolean isStartState = false;
	/**
	 * Makes onViewStop act once until onViewResume clears it.
	 */
	private boolean isStop = false;
	private String storeid;
	private Context context;
	private LiveStoreDetailModel mModel;
	private LiveStoreVideoModel.Datas liveInfoDto;
	/**
	 * Image view of the most recently added image layout.
	 */
	private SimpleDraweeView image;
	/**
	 * Receives only playFailed from the player.
	 */
	private ILivePlayerViewNewCallback callback;

	public HorizontalVideoView(Context context) {
		super(context);
		this.context = context;
	}

	public HorizontalVideoView(Context context, LiveStoreDetailModel model,
			LiveStoreVideoModel.Datas videoModel) {
		this(context);
		storeid = model.getStoreId();
		mModel = model;
		liveInfoDto = videoModel;
		initThisViewData(videoModel, true);
	}

	public void setPlayCall(ILivePlayerViewNewCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onViewCreate() {
	}

	@Override
	public void onViewResume() {
		// Clearing isStop lets the next onViewStop run again.
		isDestory = false;
		isStop = false;
		Log.e("zhaiyd", "onViewResume--" + isStartState + lsp_live_player);
		if (isStartState) {
			if (lsp_live_player != null) {
				lsp_live_player.startLive();
			}
		}
	}

	@Override
	public void onViewStop() {
		isDestory = true;
		// A repeated stop without a resume is ignored, so the state captured while playing is not
		// overwritten after the player has already stopped.
		if (!isStop) {
			isStop = true;
			if (lsp_live_player != null) {
				isStartState = lsp_live_player.mIsOnLiving;
			}
			Log.e("zhaiyd", "onViewStop--" + isStartState + lsp_live_player);
			stopLiveAndShowPlay();
		}
	}

	@Override
	public void onViewDestory() {
		if (lsp_live_player != null) {
			lsp_live_player.unRegisterReceive();
		}
	}

	public void setILivePlayerViewCallback(
			ILivePlayerViewNewCallback iPlayerView) {
		// Only valid after a player was built; in image-only mode lsp_live_player is null.
		lsp_live_player.setILivePlayerViewCallback(iPlayerView);
	}

	private void initThisViewData(LiveStoreVideoModel.Datas mInfoDto, boolean isAuotPlay) {
		// Clears earlier content so only one image or player is hosted.
		removeAllViews();
		int state = mModel.getmStatus();
		// -1 marks a missing entry and leads to the final error-image branch.
		int layType = -1;
		if (mInfoDto != null) {
			layType = mInfoDto.getLayType();
		}
		// Types 1 and 3 show the equipment image, and type 3 also shows its layTypeName label.
		if (layType == 1 || layType == 3) {
			addClaimImageView(mInfoDto.getEquipmentImgUrl(), true,layType == 3? mInfoDto.getLayTypeName(): "", "");
		} else if (layType == 5) {
			// Image with a play button that opens the live URL in a web view
			addClaimImageView(mInfoDto.getEquipmentImgUrl(), true, "",mInfoDto.getLiveUrl());
		} else if (layType != 0 && layType != -1) {
			// Status 4 shows the store's offline image
			if (state == 4) {
				if (mInfoDto != null) {
					addClaimImageView(mModel.getLiveOfflineImage(), true, "","");
				} else {
					addClaimImageView(null, false, "", "");
				}
			} else {
				// Without live keys the error image is shown.
				if (mInfoDto.getLiveKeys() == null
						|| mInfoDto.getLiveKeys().size() <= 0) {
					addClaimImageView(null, false, "", "");
				} else {
					// A player is created only when the live type's component is integrated;
					// otherwise the error image is shown.
					boolean isOpenLive = LivePlayerFactory
							.isIntegrateLiveComponent(mInfoDto.getLiveType());
					if (!isOpenLive) {
						addClaimImageView(null, false, "", "");
					} else {
						initVideoParames();
					}
				}
			}
		} else {
			addClaimImageView(null, false, "", "");
		}
	}
	
	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone and returns
	 * null if formatting throws.
	 */
	public static String getStringByTime(long time) {
		String thisDateTime = null;
		try {
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			thisDateTime = mSimpleDateFormat.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return thisDateTime;
	}
	
	private void initVideoParames() {
		// Built from the liveInfoDto field set by the constructor.
		lsp_live_player = new LivePlayerViewDetail_Netease(
				context, LiveEnum.LiveType.valueOf(liveInfoDto.getLiveType()), true);
		lsp_live_player.setShowAll(false);
		lsp_live_player.register4gReceive();
		String defImg = null;
		if (liveInfoDto != null) {
			defImg = liveInfoDto.getEquipmentImgUrl();
			// An empty equipment image falls back to the store icon.
			if (TextUtils.isEmpty(defImg)) {
				defImg = mModel.getStoreIcon();
			}
		} else {
			defImg = mModel.getStoreIcon();
		}
		lsp_live_player.setDefaultImg(defImg);
		// Width and height -1 and null result callbacks are passed through unchanged.
		FactoryParamDto mFactoryParamDto = getLiveFactoryParam(storeid, liveInfoDto, -1, -1, null, null);
		if (liveInfoDto == null) {
			lsp_live_player.setData(mFactoryParamDto, LiveEnum.LiveType.ALI, false,false, "", "", "", false);
		} else {
			lsp_live_player.setData(mFactoryParamDto,LiveEnum.LiveType.valueOf(liveInfoDto.getLiveType()), false,false, "", mModel.getShopAppId(), mModel.getStoreName(),true);
			lsp_live_player.setBarrageAndPlayBack(liveInfoDto.getSupportBarrage(),liveInfoDto.getSupportPlayBack());
		}
		// Callbacks are attached before the player is added to the view.
		addCollect();
		addCall();
		this.addView(lsp_live_player);
	}

	private void addCollect() {
		if (lsp_live_player != null) {
			lsp_live_player.setCollectState(new LivePlayerViewDetail.CollectVideo() {
				
				@Override
				public void toCollectVideo(long startTime, long endTime) {
					// Only spans with start before end are reported; equal or reversed times are
					// dropped.
					if (startTime < endTime) {
						String timeStart = getStringByTime(startTime);
						String timeEnd = getStringByTime(endTime);
						if(TextUtils.isEmpty(timeStart)||TextUtils.isEmpty(timeEnd)){
							return;
						}
						CollectVideoMsgModel mCollectMode = new CollectVideoMsgModel();
						mCollectMode.setDeviceType(Build.MODEL);
						mCollectMode.setSystemVersion(Build.VERSION.RELEASE);
						mCollectMode.setUser(ILoginService.getIntance().getAccount());
						mCollectMode.setCameraId(liveInfoDto.getLiveId());
						mCollectMode.setStoreId(mModel.getStoreId());
						mCollectMode.setAppId(AppSystem.getInstance().getAppId());
						mCollectMode.setStartTime(timeStart);
						mCollectMode.setEndTime(timeEnd);
						String json = GsonUtil.format(mCollectMode);
						Log.e("zhaiyd", "video_collect:"+(json == null ? "" : json));
						if (!TextUtils.isEmpty(json)) {
							// The JSON report is sent only when serialization produced text.
							DataCollectManager.collectData(null, "0x0022","0x0059", null, json);
						}
					}
				}
			});
		}
	}
	
	public void initVideoPregress() {
		if (lsp_live_player != null) {
			lsp_live_player.initVideoDeloy();
		}

	}

	public void startVideo() {
		if (lsp_live_player != null) {
			if (lsp_live_player != null) {
				// Passes the entry's auth requirement, store id and live id to the player; does
				// nothing without a player.
				lsp_live_player.setLiveAuth(liveInfoDto.getNeedAuth(),storeid, liveInfoDto.getLiveId());
			}
		}
	}

	public void stopVideo() {
		if (lsp_live_player != null) {
			lsp_live_player.pauseLive();
		}
	}

	private void addCall() {
		// Only playFailed is forwarded; every other event is ignored, and onKeyGoBack returns
		// false.
		lsp_live_player
				.setILivePlayerViewCallback(new ILivePlayerViewNewCallback() {
					@Override
					public void playSuccess() {

					}

					@Override
					public boolean onKeyGoBack() {
						return false;
					}

					@Override
					public void onClickShare() {

					}

					@Override
					public void goBackFromLivePlayer() {
					}

					@Override
					public void getNewLiveUrl() {

					}

					@Override
					public void changeFullScreen(boolean isFullScreen) {
					}

					@Override
					public void playFailed() {
						if (callback != null) {
							callback.playFailed();
						}
					}

					@Override
					public void gotoH5DetailActivity() {
					}

					@Override
					public void setPraiseNum(boolean praise) {
					}
				});
	}

	/**
	 * Inflates an image layout and adds it. isArry false always shows the error image; a play
	 * button opening h5Url in a web view appears only when h5Url is non-empty, and a layTypeName
	 * label only when that name is non-empty.
	 */
	public void addClaimImageView(String url, boolean isArry, String layTypeName, final String h5Url) {
		View view = LayoutInflater.from(context).inflate(R.layout.livestore_simpleimageview, null);
		image = (SimpleDraweeView) view.findViewById(R.id.store_img);
		TextView laytypeNameText = (TextView) view.findViewById(R.id.text_laytype_name);
		if (!TextUtils.isEmpty(h5Url)) {
			View vPlayer = view.findViewById(R.id.img_player);
			vPlayer.setVisibility(View.VISIBLE);
			vPlayer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					JHWebViewData vData = new JHWebViewData();
					vData.setUrl(h5Url);
					vData.setTitle(mModel.getStoreName());
					JHWebReflection.startJHWebview(context, vData);
				}
			});
		}
		
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		if (!TextUtils.isEmpty(layTypeName)) {
			laytypeNameText.setText(layTypeName);
			laytypeNameText.setVisibility(View.VISIBLE);
		}
		addView(view);
		if (isArry) {
			// Example: a URL starting with "http" is loaded, while null, empty or relative paths
			// show the error image.
			if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
				Uri uri = Uri.parse(url);
				image.setImageURI(uri);
			} else {
				image.setImageResource(R.drawable.live_store_error);
			}
		} else {
			image.setImageResource(R.drawable.live_store_error);
		}
	}

	public boolean screenShot(String url) {
		// A screenshot is attempted only while the player is live; otherwise returns false.
		if (lsp_live_player != null && lsp_live_player.mIsOnLiving) {
			return lsp_live_player.screenShot(url);
		}
		return false;
	}

	public void stopLiveAndShowPlay() {
		if (lsp_live_player != null) {
			lsp_live_player.stopLive();
		}
	}

	public void pause() {
		if (lsp_live_player != null) {
			lsp_live_player.pauseLive();
		}
	}

	public int getBroadCastFlag() {
		if (lsp_live_player != null) {
			return lsp_live_player.getBroadCastFlag();
		}
		// Returns -2 when no player exists.
		return -2;
	}

	public boolean getVideoIsPlaying() {
		if (lsp_live_player != null) {
			return lsp_live_player.mIsOnLiving;
		}
		return false;
	}

	/**
	 * entity must be non-null, since its live keys and live id are read; the video QP is fixed at
	 * 4.
	 */
	public FactoryParamDto getLiveFactoryParam(String StoreId, LiveStoreVideoModel.Datas entity, int nWidth, int nHeight, IPlayQPResultCallBack iPlayQPResultCallBack, IPlayResultCallBack iPlayResultCallBack) {
		FactoryParamDto mFactoryParamDto = new FactoryParamDto();
		mFactoryParamDto.setDefImgUrl("");
		mFactoryParamDto.setWidthAndHeight(nWidth, nHeight);
		mFactoryParamDto.setiPlayQPResultCallBack(iPlayQPResultCallBack);
		mFactoryParamDto.setiPlayResultCallBack(iPlayResultCallBack);
		mFactoryParamDto.setKeys(entity.getLiveKeys());
		mFactoryParamDto.setViedoQP(4);
		mFactoryParamDto.setLiveId(entity.getLiveId());
		mFactoryParamDto.setLiveName("");
		mFactoryParamDto.setStoreId(StoreId);
		return mFactoryParamDto;
	}

}
