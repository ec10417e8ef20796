/*
 * Shows the news part in a pull-to-refresh list run by CommerciaViewControl. Each fetch runs on
 * JHTaskExecutor: the worker downloads a page of the part and saves its articles' modify types,
 * then on the main thread the JSON goes to control.refresh for the newest page or control.loadMore
 * for an older one. The control reports back through refreshComplete and loadComplete, which end
 * the pull and set whether more pages exist.
 */
package com.jh.commercia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.commercia.bean.PartDTO;
import com.jh.commercia.db.PartListDBHelper;
import com.jh.commercia.recommend.CommerciaViewControl;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;
import com.pelmedor.newsRecommendInterface.INewsRecommendView;
import com.pelmedor.newsRecommendInterface.INewsViewControl;
import com.pelmedor.commonlib.R;

import java.util.Date;

/**
 * The news page ("资讯"): one part's list in a pull-to-refresh list. Pulling down fetches the newest
 * page, pulling up the page before the last article shown (INFOAddress + "News/GetPartNews").
 */
public class NewsListActivity extends Activity implements INewsRecommendView {
	static final String PART_ID = "news";
	static final int PAGE_SIZE = 20;

	INewsViewControl control;
	private PullToRefreshView refreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_activity);
		setTitle(R.string.news_title);
		refreshView = (PullToRefreshView) findViewById(R.id.news_refresh);
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				fetch(null);
			}
		});
		refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				fetch(control.getLasttime());
			}
		});
		control = new CommerciaViewControl();
		// The listeners above read control only when a pull happens, so it may be made after them.
		control.setPartId(AppSystem.getInstance().getAppId(), PART_ID, getString(R.string.news_title), null, 0, this);
		control.setView(refreshView, (ListView) findViewById(R.id.news_list));
	}

	/**
	 * A page of the part: the newest one (before null) or the one published before that time.
	 */
	void fetch(final Date before) {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			// Written by doTask on the worker and read by success on the main thread, which the
			// Handler post in JHBaseTask.run orders after it.
			private String json;

			@Override
			public void doTask() throws JHException {
				try {
					// For before at 1000 ms the address ends
					// "News/GetPartNews?partId=news&pageSize=20&before=1000"; without before that
					// parameter is left out.
					json = ContextDTO.getWebClient().getData(AddressConfig.getInstance().getAddress("INFOAddress")
							+ "News/GetPartNews?partId=" + PART_ID + "&pageSize=" + PAGE_SIZE
							+ (before == null ? "" : "&before=" + before.getTime()));
				} catch (ContextDTO.UnInitiateException e) {
					throw new JHException(e.getMessage());
				}
				PartDTO part = GsonUtil.parseMessage(json, PartDTO.class);
				// A reply that does not parse or has no articles saves nothing; the task still
				// succeeds and the control gets the raw JSON.
				if (part != null && part.getNewsInfoDTOs() != null) {
					PartListDBHelper.getInstance().saveNews(part.getNewsInfoDTOs());
				}
			}

			@Override
			public void success() {
				if (before == null) {
					control.refresh(json);
				} else {
					control.loadMore(json);
				}
			}

			@Override
			public void fail(String errorMessage) {
				// Both pull ends are reset, since the task does not track which one started it.
				BaseToastV.getInstance(NewsListActivity.this).showToastShort(errorMessage);
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
			}
		});
	}

	@Override
	public void initViewComplete(boolean hasCache) {
		// Only an empty cache triggers the first fetch.
		if (!hasCache) {
			fetch(null);
		}
	}

	@Override
	public void refreshComplete(boolean hasData, boolean hasMore) {
		refreshView.onHeaderRefreshComplete();
		refreshView.setNoAddMore(!hasMore);
	}

	@Override
	public void loadComplete(boolean hasMore) {
		refreshView.onFooterRefreshComplete();
		refreshView.setNoAddMore(!hasMore);
	}
}
