/*
 * Shows one article passed in the intent: its title, its HTML fetched by a task into the WebView,
 * and a favourite button whose state comes from the device's favourites of the signed-in user.
 */
package com.jh.commercia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.NewsFavouriteDBHelper;
import com.jh.commercia.task.GetWebviewContentTask;
import com.jh.commercia.task.interfac.IAddResult;
import com.jh.commercia.utils.CollectUtils;
import com.jh.common.bean.ContextDTO;
import com.pelmedor.commonlib.R;

/**
 * An article (extra "ReturnNewsDTO"): its title, its content and the favourite button.
 */
public class CommerciaActivity extends BaseActivity implements CollectUtils.setSelected {
	private ReturnNewsDTO news;
	private Button favourite;
	private boolean selected;
	private CollectUtils collectUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commercia_activity);
		news = (ReturnNewsDTO) getIntent().getSerializableExtra("ReturnNewsDTO");
		((TextView) findViewById(R.id.commercia_title)).setText(news.getTitle());
		final WebView content = (WebView) findViewById(R.id.commercia_content);
		favourite = (Button) findViewById(R.id.commercia_favourite);
		collectUtils = CollectUtils.getInstance(this);
		// Registers this activity as the setSelected callback of collectUtils.
		collectUtils.setSelected(this);
		// Must follow the findViewById of the button, since setSelect sets its text; isFavourite
		// gives false when the news id or user id is null.
		setSelect(NewsFavouriteDBHelper.getInstance().isFavourite(news.getNewsId(), ContextDTO.getUserId()));
		favourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the state last given to setSelect along with the article.
				collectUtils.collectBtnOnClick(selected, news);
			}
		});
		excuteTask(new GetWebviewContentTask(this, news, "from_news", new IAddResult() {
			@Override
			public void success(Object html) {
				// The article's url is the base, so relative links and images in the HTML resolve
				// against it.
				content.loadDataWithBaseURL(news.getNewsUrlWithAdd(), (String) html, "text/html", "utf-8", null);
			}

			@Override
			public void fail(Object dto) {
				showToastShort(getString(R.string.news_load_failed));
			}
		}));
	}

	@Override
	public void setSelect(boolean isSelect) {
		selected = isSelect;
		favourite.setText(isSelect ? R.string.news_favourited : R.string.news_favourite);
	}
}
