/*
 * Backs a ListView with two-line rows: the store name on top and, below it, the text
 * StoreAuditType.labelOf gives for the audit status. notifyDataChanged swaps in a new list and
 * redraws the rows.
 */
package com.jh.live.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.live.storeenter.utils.StoreAuditType;
import com.jh.live.tasks.dtos.results.ResBusinessReplyData;

import java.util.List;

/**
 * Rows of the store applications: the store's name and the state of its application.
 */
public class RecruitmentListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Not final, because notifyDataChanged replaces it. A null list counts as empty.
     */
    private List<ResBusinessReplyData> mList;

    public RecruitmentListAdapter(Context context, List<ResBusinessReplyData> list) {
        mContext = context;
        mList = list;
    }

    public void notifyDataChanged(List<ResBusinessReplyData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard here, because the list view asks only for positions below
        // getCount, and getCount is 0 for a null list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a first-time row is inflated. Both kinds of
        // row then get fresh text below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ResBusinessReplyData data = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.getStoreName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(StoreAuditType.labelOf(data.getAuditStatus()));
        return convertView;
    }
}
