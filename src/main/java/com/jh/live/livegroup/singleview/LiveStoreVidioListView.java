package com.jh.live.livegroup.singleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.collect.manager.DataCollectManager;
import com.jh.live.activitys.LiveStoreVideoListActivity;
import com.jh.live.livegroup.adapter.LiveStoreListVideoAdapter;
import com.jh.live.livegroup.impl.ALiveStoreView;
import com.jh.live.livegroup.impl.ILiveStoreVideo;
import com.jh.live.livegroup.impl.ILiveStoreVideoList;
import com.jh.live.livegroup.model.LiveStoreVideoModel;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.tasks.CommonHttpTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.utils.HttpUtil;
import com.jh.live.utils.HttpUtils;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class LiveStoreVidioListView extends ALiveStoreView implements
		View.OnClickListener, ILiveStoreVideoList {
	/**
	 * btnMore and btnMoreText open the same activity and are always shown or hidden together by
	 * setData.
	 */
	private View btnMore;
	private View btnMoreText;
	private Context context;
	private LinearLayoutManager layoutManager;
	/**
	 * List backing the adapter; once setData has run it is never null or empty.
	 */
	private List<LiveStoreVideoModel.Datas> mLiveInfos;
	private RecyclerView lsd_kitchen_recyclerview;
	private RelativeLayout lsd_kitchen_rl;
	private TextView title, text_title;
	private LiveStoreListVideoAdapter liveInfosAdapter;
	private LiveStoreDetailModel mModel;
	/**
	 * Bound player; while null, item taps do not switch video or move the selection.
	 */
	private ILiveStoreVideo videoView;
	private CommonHttpTask task;
	private String storeId;

	public LiveStoreVidioListView(Context context) {
		super(context);
		this.context = context;

	}

	/**
	 * storeId and mModel must be assigned before initView and initViewOper, because setData reads
	 * mModel.getStoreIcon() and getData sends storeId.
	 */
	public LiveStoreVidioListView(Context context, LiveStoreDetailModel model, int hight, int type) {
		this(context);
		this.hight = hight;
		this.type = type;
		storeId = model.getStoreId();
		mModel = model;
		initView();
		initViewOper();
	}

	private void initViewOper() {
		// Rendering the placeholder first keeps the strip from being empty while the request is
		// pending, and creates the adapter so later results only refresh it.
		setData(null);
		getData();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.livestore_video_list, this, true);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		lsd_kitchen_rl = (RelativeLayout) this.findViewById(R.id.lsd_kitchen_rl);
		lsd_kitchen_recyclerview = (RecyclerView) this.findViewById(R.id.lsd_kitchen_recyclerview);
		lsd_kitchen_recyclerview.setLayoutManager(layoutManager);
		text_title = (TextView) this.findViewById(R.id.text_title);
		btnMore = findViewById(R.id.text_more);
		btnMore.setOnClickListener(this);
		btnMoreText = findViewById(R.id.btn_more);
		btnMoreText.setOnClickListener(this);
	}
	
	
	
	public void setBindVideoView(ILiveStoreVideo video) {
		videoView = video;
	}
	
	public ILiveStoreVideo getBindVideoView() {
		return videoView;
	}
	

	@Override
	public void onViewCreate() {
	}

	@Override
	public void onViewResume() {
	}

	@Override
	public void onViewStop() {
	}

	@Override
	public void onViewDestory() {
		if (task != null) {
			task.cancleTask();
		}
	}
	
	public void getData() {
		// Each call replaces task, so only the latest request can be cancelled in onViewDestory.
		task = HttpUtil.getHttpData(new HttpUtil.Requst(storeId), HttpUtils.getLiveStoreVideoList(),
						new ICallBack<LiveStoreVideoModel>() {
							@Override
							public void success(LiveStoreVideoModel obj) {
								// A null body or an unsuccessful flag falls back to the
								// placeholder, the same as a network failure.
								if (obj != null && obj.getIsSuccess()) {
									setData(obj);
								} else {
									setData(null);
								}
							}

							@Override
							public void fail(String errMsg, boolean isNoNetWork) {
								setData(null);
							}

						}, LiveStoreVideoModel.class);
	}

	public void setData(LiveStoreVideoModel model) {
		if (model != null) {
			mLiveInfos = model.getDatas();
		}
		// Example: the server returns an empty datas list, so one placeholder entry is shown; it
		// is not clickable and has live line -1, which hides "more".
		if (model == null || mLiveInfos == null || mLiveInfos.size() == 0) {
			mLiveInfos = new ArrayList<LiveStoreVideoModel.Datas>();
			LiveStoreVideoModel.Datas defultDto = new LiveStoreVideoModel.Datas();
			defultDto.setEquipmentName("暂无直播");
			defultDto.setEquipmentTitle("暂无直播");
			defultDto.setClick(false);
			defultDto.setLiveLine(-1);
			mLiveInfos.add(defultDto);
		}
		boolean isLine = false;
		// Example: live lines [0, 1, -1] make isLine true and show "more"; the placeholder alone
		// hides it.
		for (int i = 0; i < mLiveInfos.size(); i++) {
			if (mLiveInfos.get(i).getLiveLine() == 1) {
				isLine = true;
				break;
			}
		}
		btnMore.setVisibility(isLine ? View.VISIBLE : View.GONE);
		btnMoreText.setVisibility(isLine ? View.VISIBLE : View.GONE);

		if (model != null) {
			String title = model.getTitle();
			// An empty title leaves the text already in the layout.
			if (!TextUtils.isEmpty(title)) {
				text_title.setText(title);
			}
		}
		// The adapter is created on the first setData call, the null call from the constructor.
		// The click listener reads mLiveInfos when clicked, so it always indexes the latest list.
		if (liveInfosAdapter == null) {
			liveInfosAdapter = new LiveStoreListVideoAdapter(context,
					mLiveInfos, mModel.getStoreIcon());
			liveInfosAdapter
					.setOnItemClickListener(new LiveStoreListVideoAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							DataCollectManager.collectData("0x0022","0x0059", null);
							LogUtil.println("onItemClick1");
							if (videoView != null) {
								LogUtil.println("onItemClick2");
								videoView.setChangeUrl(mLiveInfos
										.get(position));
								liveInfosAdapter.setSelectedPosition(position);
							}
						}
					});
			lsd_kitchen_recyclerview.setAdapter(liveInfosAdapter);
		} else {
			liveInfosAdapter.refrushData(mLiveInfos);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_more || v.getId() == R.id.text_more) {
			LiveStoreVideoListActivity.startVideoListActivity(context,
					mModel.getStoreName(), mModel.getStoreId(),
					mModel.getStoreIcon(), 0);
		}
	}

	@Override
	public void setLiveVideoIndex(String liveId) {
		// Does nothing for an empty id or an empty list.
		if (TextUtils.isEmpty(liveId) || mLiveInfos == null || mLiveInfos.size() <= 0) {
			return;
		}
		for (int i = 0; i < mLiveInfos.size(); i++) {
			String liveIdList = mLiveInfos.get(i).getLiveId();
			if (TextUtils.isEmpty(liveIdList)) {
				continue;
			}
			// Matching ignores case, skips entries without an id, and stops at the first match.
			if (liveIdList.equalsIgnoreCase(liveId)) {
				if (lsd_kitchen_recyclerview != null) {
					int firstVisibleItemPosition = layoutManager
							.findFirstVisibleItemPosition();
					int lastVisibleItemPosition = layoutManager
							.findLastVisibleItemPosition();
					
					// Only scroll when the matched item lies within the visible range
					if (mLiveInfos.size() > 3 && i - firstVisibleItemPosition >= 0
							&& lastVisibleItemPosition - i >= 0) {
						// getChildAt indexes are relative to the first visible child. Example:
						// first=2, last=5, i=3 reads children 1 and 2 and scrolls by half the
						// difference of their left edges.
						View fristView = lsd_kitchen_recyclerview.getChildAt(i - firstVisibleItemPosition);
						View lastView = lsd_kitchen_recyclerview.getChildAt(lastVisibleItemPosition - i);
						if (fristView != null  && lastView != null) {
							int mLeft = fristView.getLeft();
							int mright = lastView.getLeft();
							lsd_kitchen_recyclerview.scrollBy((mLeft - mright)/ 2, 0);
						}
					} 
					// The selection is set whether or not the strip scrolled.
					liveInfosAdapter.setSelectedPosition(i);
				}
				break;
			}
		}
	}

}
