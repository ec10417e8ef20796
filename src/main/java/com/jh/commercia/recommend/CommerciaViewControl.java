/*
 * Drives a pull-to-refresh news list for one column. setPartId must be called first to store the
 * column's IDs, its order status and the callback view; setView then builds the adapter and shows
 * any news cached in shared preferences under the part ID. refresh replaces the shown PartDTO with
 * freshly parsed JSON and caches it, while loadMore appends the next page to the default news
 * list. Every result is reported back to the INewsRecommendView, and a tapped item opens
 * CommerciaActivity with its ReturnNewsDTO.
 */
package com.jh.commercia.recommend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.collect.manager.DataCollectManager;
import com.jh.commercia.activity.CommerciaActivity;
import com.jh.commercia.adapter.HomeDataAdapter;
import com.jh.commercia.bean.PartDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.utils.HomeSharedPrefreshUtil;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.util.GsonUtil;
import com.pelmedor.newsRecommendInterface.INewsRecommendView;
import com.pelmedor.newsRecommendInterface.INewsViewControl;
import com.pelmedor.newsRecommendInterface.model.TimeModel;

import java.util.Date;
import java.util.List;

public class CommerciaViewControl implements INewsViewControl {
	private ListView lv;

	private HomeDataAdapter adapter;

	private PullToRefreshView refreshView;
	private ConcurrenceExcutor concurrenceExcutor;

	private Activity context;

	private Activity mContext;

	/**
	 * 父ID
	 */
	private String parentId;
	private String appid;
	private String partName;
	private int orderStatus;

	private INewsRecommendView mINewsRecommendView;

	/**
	 * 栏目ID
	 */
	private String partId;

	/**
	 * 每页数量
	 */
	private final static int PAGE_SIZE = 20;

	/**
	 * 时间类
	 */
	private TimeModel mTimeModel;

	/**
	 * 请求回来过的新闻
	 */
	private PartDTO partDTO;

	/**
	 * ListView防重复点击
	 */
	private boolean onItemClick = true;

	@Override
	public void setPartId(String appid, String partId, String partName, String parentId, int orderStatus, INewsRecommendView mINewsRecommendView) {
		this.appid = appid;
		this.partId = partId;
		this.partName = partName;
		this.parentId = parentId;
		this.orderStatus = orderStatus;
		this.mINewsRecommendView = mINewsRecommendView;
	}

	@Override
	public void setView(View refreshView, View contentView) {
		// mContext comes from the content view and context from the refresh view; both views must
		// belong to an Activity, or the casts throw.
		mContext = (Activity) contentView.getContext();
		String json = HomeSharedPrefreshUtil.getInstance().getNewsData(partId);
		partDTO = GsonUtil.parseMessage(json, PartDTO.class);

		this.refreshView = (PullToRefreshView) refreshView;
		this.lv = (ListView) contentView;
		context = (Activity) refreshView.getContext();
		concurrenceExcutor = new ConcurrenceExcutor(3);
		adapter = new HomeDataAdapter(context);

		lv.setAdapter(adapter);
		// Tells the view whether cached data exists before the adapter receives that data.
		mINewsRecommendView.initViewComplete(partDTO != null);
		if (partDTO != null) {
			partDTO.setDefaultNews(partDTO.getNewsInfoDTOs());
			partDTO.setOrderStatus(orderStatus);
			adapter.setDataList(partDTO);
		}
		setClick();
	}

	private void setClick() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The flag blocks a second tap while one is handled, and it is reset after the try
				// block even when the launch throws.
				if (onItemClick) {
					onItemClick = false;
					try {
						// Indexes getNewsInfoDTOs directly, so the position must follow that
						// list's order; a null partDTO throws here and is caught below.
						ReturnNewsDTO newsDto = partDTO.getNewsInfoDTOs().get(position);
						DataCollectManager.collectData("0x0004",
								"0x0010", (newsDto == null ? null : newsDto.getNewsId()));
						Intent intent = new Intent(mContext, CommerciaActivity.class);
						intent.putExtra("ReturnNewsDTO", newsDto);
						// NEW_TASK is needed because the activity is started from the application
						// context rather than from an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						AppSystem.getInstance().getContext().startActivity(intent);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					onItemClick = true;
				}
			}

		});
	}

	@Override
	public String getLastPartId() {
		return null;
	}

	@Override
	public void refresh(String data) {
		PartDTO partDto = GsonUtil.parseMessage(data, PartDTO.class);
		mTimeModel = GsonUtil.parseMessage(data, TimeModel.class);
		// The field is replaced even when parsing fails, so a null parse leaves partDTO null.
		partDTO = partDto;
		if (partDto != null) {
			partDTO.setDefaultNews(partDTO.getNewsInfoDTOs());
			partDTO.setOrderStatus(orderStatus);
			adapter.setDataList(partDTO);
			// The raw JSON is saved only after a successful parse, so that setView can restore it
			// later.
			HomeSharedPrefreshUtil.getInstance().saveNewsData(partId, data);
		}
		int size = partDto == null ? 0 : (partDTO.getDefaultNews() == null ? 0 : partDTO.getDefaultNews().size());
		// Twenty or more items count as a full page: 12 items report true, false, and 20 items
		// report true, true.
		mINewsRecommendView.refreshComplete(size > 0, size >= PAGE_SIZE);
	}

	@Override
	public Date getModifytime() {
		// Stays null until refresh has parsed a TimeModel.
		return mTimeModel != null ? mTimeModel.getModifytime() : null;
	}

	@Override
	public Date getLasttime() {
		ReturnNewsDTO newsDTO = null;
		try {
			// Returns the publish time of the last default item, for example the 20th of 20; a
			// null partDTO throws inside the try and ends in null.
			List<ReturnNewsDTO> list = partDTO.getDefaultNews();
			if (list != null && list.size() > 0) {
				int lastIndex = list.size() - 1;
				newsDTO = list.get(lastIndex);
				return newsDTO.getPublishTime();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void loadMore(String data) {
		PartDTO partDto = GsonUtil.parseMessage(data, PartDTO.class);
		if (partDto != null) {
			List<ReturnNewsDTO> list = partDto.getNewsInfoDTOs();
			// With no stored list yet, the new page becomes the whole DTO; otherwise only its
			// items are appended.
			if (partDTO == null || partDTO.getDefaultNews() == null) {
				partDTO = partDto;
				if (list != null) {
					partDTO.setDefaultNews(list);
				}
			} else {
				if (list != null) {
					// Appends to the stored default list.
					partDTO.getDefaultNews().addAll(list);
				}
			}
			partDTO.setOrderStatus(orderStatus);
			adapter.setDataList(partDTO);
		}
		// Only the new page's size counts here: a page of 20 signals that more may follow, a page
		// of 7 does not.
		int size = partDto == null ? 0 : (partDto.getNewsInfoDTOs() == null ? 0 : partDto.getNewsInfoDTOs().size());
		mINewsRecommendView.loadComplete(size >= PAGE_SIZE);
	}

}
