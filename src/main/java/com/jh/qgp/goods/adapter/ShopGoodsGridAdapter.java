/*
 * Binds each item to a padded TextView that shows its name above its price with the money symbol,
 * and opens the goods detail for that item's id on tap. Subclasses give items their own DTO lists
 * and then notify.
 */
package com.jh.qgp.goods.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.qgp.goods.dto.Items;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of a shop's goods: name and price; a tap opens the goods detail.
 */
class ShopGoodsGridAdapter extends RecyclerView.Adapter<ShopGoodsGridAdapter.Holder> {
    protected final Activity activity;
    /**
     * The wildcard lets subclasses store lists of any Items subtype. The list starts empty, so
     * getItemCount is 0 before any data arrives.
     */
    protected List<? extends Items> items = new ArrayList<>();

    ShopGoodsGridAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        view.setPadding(12, 24, 12, 24);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Items item = items.get(position);
        ((TextView) holder.itemView).setText(item.getName() + "\n" + NumberUtils.getMoneySymbol()
                + NumberUtils.getShowPrice(item.getPrice()));
        // A new listener is set on each bind, so a recycled view opens the item it now shows, not
        // the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QGPGoodsDetailNewActivity.startActivity(activity, item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
