/*
 * Binds each element of an untyped list to a plain TextView created in code and shows the
 * element's String.valueOf text.
 */
package com.jh.qgpgoodscomponentnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The goods' comments, one text each.
 */
public class QGPGoodsDetailCommentAdapter extends RecyclerView.Adapter<QGPGoodsDetailCommentAdapter.Holder> {
    private final Context context;
    private final List<?> records;

    public QGPGoodsDetailCommentAdapter(Context context, List<?> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Nothing is inflated, so every row is a bare TextView with default styling.
        return new Holder(new TextView(context));
    }

    /**
     * String.valueOf shows "null" for a null element rather than throwing.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(records.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. The list reference is kept as given, so its changes show
        // only after a notify call.
        return records == null ? 0 : records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
