/*
 * Runs as a background activity task that loads a news item's HTML. It reads a file cached by
 * FileCache when the item or its database record is marked with type 4, and otherwise calls the
 * DTO's queryHtml. doTask keeps the result in a field, and success hands it to the IAddResult
 * callback. fail passes the DTO back instead and hides the activity's loading indicator.
 */
package com.jh.commercia.task;

import android.app.Activity;
import android.content.Context;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseActivityTask;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.PartListDBHelper;
import com.jh.commercia.task.interfac.IAddResult;
import com.jh.common.cache.FileCache;
import com.jh.exception.JHException;
import com.jh.persistence.file.FileUtil;
import com.pelmedor.commonlib.R;

import java.io.File;

public class GetWebviewContentTask extends BaseActivityTask {

	/**
	 * 页面内容
	 */
	private String htmlContent;

	/**
	 * 实体信息
	 */
	private ReturnNewsDTO dto;

	private Context mContext;

	/**
	 * 结果接口
	 */
	private IAddResult iAddResult;

	private String fromWhere;

	/**
	 * @param context
	 * @param dto 实体信息
	 * @param fromWhere
	 * @param iAddResult 结果接口
	 * @function 构造函数
	 */
	public GetWebviewContentTask(Context context, ReturnNewsDTO dto, String fromWhere, IAddResult iAddResult) {
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		super((BaseActivity) context, null);
		this.iAddResult = iAddResult;
		this.dto = dto;
		this.mContext = context;
		this.fromWhere = fromWhere;
	}

	@Override
	public void doTask() throws JHException {
		try {
			String htmlContent = "";
			File file;
			// fromWhere must be non-null, because equals is called on it.
			if (fromWhere.equals("from_fav")) {// 收藏
				file = new File(mContext.getString(R.string.not_esist));// 为了返回空而new的报错空文件路径
			} else {// 正常新闻
				file = FileCache.getInstance(mContext.getApplicationContext()).getFile(dto.getNewsUrlWithAdd());// 正常新闻获取缓存哪里
			}
			// 离线方面 if 1: 本地没有缓存的新闻内容，直接走网络
			// 这里需要注意增量更新，会导致走到queryHtml中去
			// 2: 收藏和推荐的新闻都走queryHtml中去
			if ((file != null && file.exists() && dto.getStatus() == 4)
					|| (PartListDBHelper.getInstance().getNewsModifyType(dto.getNewsId()) == 4 && !dto.getTitle().equals("\u6807\u9898"))) {
				// 离线方面 else if 2: 有本地的缓存内容，走FileCache中的缓存内容去
				htmlContent = FileUtil.file2String(file);
				// Reading the cached file can return null, and queryHtml is then used as the
				// fallback.
				if (htmlContent == null) {
					htmlContent = dto.queryHtml((Activity) mContext);
				}
			} else {
				// 离线方面 else 3: 幻灯和栏目新闻都走这里，获取新闻内容
				htmlContent = dto.queryHtml((Activity) mContext);
			}
			this.htmlContent = htmlContent;
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null dto or fromWhere, is rethrown as a JHException.
			throw new JHException();
		}
	}

	@Override
	public void fail(String rlt) {
		if (iAddResult != null) {
			iAddResult.fail(dto);
		}
		((BaseActivity)mContext).hideLoading();
	}

	@Override
	public void success() {
		// super.success() runs before the callback receives the HTML, which may be null if
		// queryHtml returned nothing.
		super.success();
		if (iAddResult != null) {
			iAddResult.success(htmlContent);
		}
	}

}
