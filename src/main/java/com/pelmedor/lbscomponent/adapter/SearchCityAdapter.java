/*
 * Shows search hits as city rows. Each hit is a SearchModel whose object must be a CityInfoDto,
 * and notifyDataChanged swaps in a new result set.
 */
package com.pelmedor.lbscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.lbscomponentinterface.CityInfoDto;
import com.pelmedor.commonlib.R;
import com.pelmedor.lbscomponent.domain.SearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: city names with the matched part highlighted.
 */
public class SearchCityAdapter extends BaseAdapter {
	private final Context context;
	private List<SearchModel> list;

	public SearchCityAdapter(Context context, List<SearchModel> list) {
		this.context = context;
		this.list = list;
	}

	public void notifyDataChanged(List<SearchModel> models) {
		// Copies the models, so later changes to the caller's list do not reach the adapter until
		// the next call.
		list = new ArrayList<SearchModel>(models);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lbs_city_item, null);
			// The letter header is hidden once at inflation; this adapter never shows it again, so
			// recycled rows stay hidden.
			convertView.findViewById(R.id.tv_letter).setVisibility(View.GONE);
		}
		SearchModel model = list.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
		// Throws ClassCastException if a model wraps anything other than a CityInfoDto.
		model.setSpanDataToView(name, ((CityInfoDto) model.getObject()).getName(), context);
		return convertView;
	}
}
