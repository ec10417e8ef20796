/*
 * Adapts a part's default news list to two-line rows of title and publish time.
 */
package com.jh.commercia.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.commercia.bean.PartDTO;
import com.jh.commercia.bean.ReturnNewsDTO;

import java.util.List;

/**
 * Rows of a news part: each article's title and publish time.
 */
public class HomeDataAdapter extends BaseAdapter {
	private final Activity activity;
	private List<ReturnNewsDTO> news;

	public HomeDataAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setDataList(PartDTO part) {
		// Replaces the list rather than adding to it; a null list shows no rows.
		news = part.getDefaultNews();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero until setDataList gives a list, so the list asks for no rows before then.
		return news == null ? 0 : news.size();
	}

	@Override
	public ReturnNewsDTO getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row; a new one is inflated without attaching, as the ListView adds
		// it itself.
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
		// A missing publish time leaves the second line empty; otherwise it shows as
		// year-month-day hour:minute.
		ReturnNewsDTO dto = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(dto.getTitle());
		((TextView) row.findViewById(android.R.id.text2)).setText(dto.getPublishTime() == null ? ""
				: DateFormat.format("yyyy-MM-dd HH:mm", dto.getPublishTime()));
		return row;
	}
}
