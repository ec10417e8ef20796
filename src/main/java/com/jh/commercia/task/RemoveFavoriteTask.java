package com.jh.commercia.task;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseActivityTask;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.task.interfac.IAddResult;
import com.jh.exception.JHException;

/**
 * Removes the article from the signed-in user's favourites on the news service; the service's
 * message is the article's error ("文章已删除" when the article is gone).
 */
public class RemoveFavoriteTask extends BaseActivityTask {
	private final ReturnNewsDTO dto;
	private final IAddResult result;

	public RemoveFavoriteTask(BaseActivity activity, ReturnNewsDTO dto, IAddResult result) {
		super(activity, null);
		this.dto = dto;
		this.result = result;
	}

	@Override
	public void doTask() throws JHException {
		// Type is always 0 for removal. success() and fail() both hand back dto carrying the
		// reply's result and error.
		FavoriteRequest.send(dto, "Favorite/Remove", 0);
	}

	@Override
	public void success() {
		super.success();
		result.success(dto);
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		result.fail(dto);
	}
}
