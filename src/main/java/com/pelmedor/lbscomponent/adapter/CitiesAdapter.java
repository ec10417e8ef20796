/*
 * Adapts a city list to rows of lbs_city_item. The letter header shows only on the first row of
 * each run of equal letters, and an index letter maps to the row where its run starts.
 */
package com.pelmedor.lbscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.lbscomponentinterface.CityInfoDto;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * City rows; a row shows its letter above it when it starts a new letter group.
 */
public class CitiesAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The caller's list itself; the adapter does not copy it.
	 */
	private final List<CityInfoDto> list;

	public CitiesAdapter(Context context, List<CityInfoDto> list) {
		this.context = context;
		this.list = list;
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

	/** Position of the first city whose letter is the given one, or -1. */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String letter = list.get(i).getShortLetter();
			// section is compared as a character code, so section 'B' matches a city whose letter
			// starts with B; the first match wins.
			if (letter != null && letter.length() > 0 && letter.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lbs_city_item, null);
		}
		TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
		TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
		CityInfoDto city = list.get(position);
		String l = city.getShortLetter();
		boolean first = position == 0 || l == null || !l.equals(list.get(position - 1).getShortLetter());
		// Rows are recycled, so visibility is set on every call. For example, letters A, A, B show
		// headers on rows 0 and 2, and a null letter hides the header.
		letter.setVisibility(first && l != null ? View.VISIBLE : View.GONE);
		letter.setText(l);
		name.setText(city.getName());
		return convertView;
	}
}
