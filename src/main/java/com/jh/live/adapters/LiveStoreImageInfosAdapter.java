/*
 * Feeds a RecyclerView with one fixed-size image view per list entry. An image is shown from its
 * address or, when the address is empty, from a drawable. Each bind sets a click listener that
 * reports the view and its current adapter position to the optional listener. The list is kept by
 * reference, so changes to it appear only after the owner notifies the adapter.
 */
package com.jh.live.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.live.tasks.dtos.results.ResLiveDetailImageInfoDto;
import com.jh.live.utils.DisplayUtils;

import java.util.List;

/**
 * The image strip of a store safety section: one thumbnail per image, the section's default
 * picture where an image has no address; clickable images report their position.
 */
public class LiveStoreImageInfosAdapter extends RecyclerView.Adapter<LiveStoreImageInfosAdapter.Holder> {

    private final Context context;
    private final List<ResLiveDetailImageInfoDto> infos;
    /**
     * Fallback drawable for an entry that has neither an address nor its own default drawable.
     */
    private final int defaultImg;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public LiveStoreImageInfosAdapter(Context context, List<ResLiveDetailImageInfoDto> infos, int defaultImg) {
        this.context = context;
        this.infos = infos;
        this.defaultImg = defaultImg;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        // Every thumbnail is 100 by 75 dp with an 8 dp gap on its right, sized here because the
        // view is built in code.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(DisplayUtils.dip2px(context, 100),
                DisplayUtils.dip2px(context, 75));
        lp.rightMargin = DisplayUtils.dip2px(context, 8);
        image.setLayoutParams(lp);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ResLiveDetailImageInfoDto info = infos.get(position);
        SimpleDraweeView image = (SimpleDraweeView) holder.itemView;
        if (TextUtils.isEmpty(info.getUrl())) {
            // An entry's own default drawable wins, and 0 means it has none. For example, an entry
            // with no address and 0 shows defaultImg.
            image.setImageResource(info.getDefalturl() != 0 ? info.getDefalturl() : defaultImg);
        } else {
            image.setImageURI(Uri.parse(info.getUrl()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than bind time, so an item that
                    // moved after binding reports its current row. RecyclerView gives -1
                    // (NO_POSITION) while an item is being removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
