package com.jh.commercia.task;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseActivityTask;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.NewsFavouriteDBHelper;
import com.jh.commercia.task.interfac.IAddResult;
import com.jh.exception.JHException;

/**
 * Adds the article to the signed-in user's favourites on the news service and keeps it on the
 * device; the result (result, error) is set on the article that both callbacks receive.
 */
public class AddFavoriteTask extends BaseActivityTask {
	private final ReturnNewsDTO dto;
	private final IAddResult result;
	private final int type;

	public AddFavoriteTask(BaseActivity activity, ReturnNewsDTO dto, IAddResult result, int type) {
		super(activity, null);
		this.dto = dto;
		this.result = result;
		this.type = type;
	}

	@Override
	public void doTask() throws JHException {
		FavoriteRequest.send(dto, "Favorite/Add", type);
		// Reached only when send() did not throw, so the device keeps only favourites the service
		// accepted.
		NewsFavouriteDBHelper.getInstance().insert(dto.getNewsId(), FavoriteRequest.userId(), dto.getTitle());
	}

	@Override
	public void success() {
		// Hides the loading dialog first, then passes the article with result and error already
		// set.
		super.success();
		result.success(dto);
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		result.fail(dto);
	}
}
