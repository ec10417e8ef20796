/*
 * Binds a list of live-video equipment entries to RecyclerView rows, one row per entry, showing a
 * thumbnail and a shortened title. Each entry's liveLine decides the row's look: 1 gives a
 * clickable row with normal colors, any other value greys the title and shows two overlay views.
 * One selected index, oldPosition, is shared between binding, row clicks and setSelectedPosition,
 * and it picks which row is drawn selected with the highlight color. Callers pass the list in the
 * constructor and replace it with refrushData, and both refrushData and setSelectedPosition
 * trigger a full rebind.
 */
package com.jh.live.livegroup.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.live.livegroup.model.LiveStoreVideoModel;
import com.jh.live.utils.DisplayUtils;
import com.pelmedor.commonlib.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 直播频道的Adapter
 */
public class LiveStoreListVideoAdapter extends RecyclerView.Adapter<LiveStoreListVideoAdapter.ItemViewHolder> {
    /**
     * Index of the highlighted row, or -1 while none is chosen. It is set by the first default
     * entry bound, by a click on a liveLine 1 row, or by setSelectedPosition.
     */
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private List<LiveStoreVideoModel.Datas> mLiveInfos;
    private int oldPosition = -1;
    private String storeIcon;

    /**
     * The list is kept by reference, so changes made to it outside the adapter appear only after a
     * notify call; storeIcon is only stored here.
     */
    public LiveStoreListVideoAdapter(Context context, List<LiveStoreVideoModel.Datas> liveInfos,String storeIcon) {
        mInflater = LayoutInflater.from(context);
        this.mLiveInfos = liveInfos;
        this.context = context;
        this.storeIcon = storeIcon;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read with no check.
        return mLiveInfos.size();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        LiveStoreVideoModel.Datas liveInfoDto = mLiveInfos.get(position);
        // Only while nothing is selected does a default entry become the selection, so the first
        // default entry bound wins and later ones are ignored.
        if (oldPosition == -1 && liveInfoDto.isDefault()) {
            oldPosition = position;
        }
        // These are base colors and overlay states; the selection step further down sets the title
        // color again whenever oldPosition is not -1.
        if (liveInfoDto.getLiveLine() == 1) {
            itemViewHolder.mName.setTextColor(context.getResources().getColor(R.color.base_gray));
            itemViewHolder.viewMengBan.setVisibility(View.GONE);
            itemViewHolder.viewNoSheBei.setVisibility(View.GONE);
        } else {
            itemViewHolder.mName.setTextColor(Color.parseColor("#C1C1C1"));
            itemViewHolder.viewMengBan.setVisibility(View.VISIBLE);
            itemViewHolder.viewNoSheBei.setVisibility(View.VISIBLE);
        }

        // An empty URL gets the placeholder image whatever the liveLine value, because recycled
        // rows would otherwise keep an older image.
        if (TextUtils.isEmpty(liveInfoDto.getEquipmentImgUrl())) {
            itemViewHolder.mImage.setImageResource(R.drawable.live_store_detail_live_default_bg);
        }
        if (liveInfoDto.getLiveLine() == 1) {
            if (!TextUtils.isEmpty(liveInfoDto.getEquipmentImgUrl())) {
                // The thumbnail is requested at 116 x 66 dp converted to pixels, and a null result
                // clears the image.
                String imgUrl = DisplayUtils.getImageThumbnail(liveInfoDto.getEquipmentImgUrl(), DisplayUtils.dip2px(context, 116.0F), DisplayUtils.dip2px(context, 66.0F));
                Uri uri = null;
                if (imgUrl != null) {
                    uri = Uri.parse(imgUrl);
                }
                itemViewHolder.mImage.setImageURI(uri);
            }
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's position is read at click time rather than captured at bind
                    // time, so it stays right after items move. oldPosition is recorded without a
                    // notify call, so the highlight changes only on the next rebind.
                    int position = itemViewHolder.getPosition();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                    oldPosition = position;
                }
            });

        } else if (liveInfoDto.getLiveLine() == 0) {
            if (!TextUtils.isEmpty(liveInfoDto.getEquipmentImgUrl())) {
                String imgUrl = DisplayUtils.getImageThumbnail(liveInfoDto.getEquipmentImgUrl(), DisplayUtils.dip2px(context, 116.0F), DisplayUtils.dip2px(context, 66.0F));
                Uri uri = null;
                if (imgUrl != null) {
                    uri = Uri.parse(imgUrl);
                }
                itemViewHolder.mImage.setImageURI(uri);
            }
            itemViewHolder.itemView.setOnClickListener(null);
        } else {
            // Any other liveLine value neither loads an image nor accepts clicks.
            itemViewHolder.itemView.setOnClickListener(null);
        }

        itemViewHolder.mName.setText(getName(liveInfoDto.getEquipmentTitle()));

        // Only the selected row gets the highlight color, and only when its liveLine is 1; other
        // rows get the base colors again.
        if (oldPosition != -1) {
            if (oldPosition == position) {
                itemViewHolder.itemView.setSelected(true);
                int color;
                if (liveInfoDto.getLiveLine() == 1) {
                    color = context.getResources().getColor(R.color.color_87BA4B);
                } else {
                    color = Color.parseColor("#C1C1C1");
                }
                itemViewHolder.mName.setTextColor(color);
            } else {
                int color;
                if (liveInfoDto.getLiveLine() == 1) {
                    color = context.getResources().getColor(R.color.base_gray);
                } else {
                    color = Color.parseColor("#C1C1C1");
                }
                itemViewHolder.itemView.setSelected(false);
                itemViewHolder.mName.setTextColor(color);
            }
        }

        // The left spacer shows only on the first row and is hidden again on recycled rows.
        if (position == 0){
            itemViewHolder.leftView.setVisibility(View.VISIBLE);
        }else {
            itemViewHolder.leftView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取显示名称：去掉末尾符号后取最后三个字符，再去掉其中的符号
     * @param liveName:直播名称
     * @return 名称
     */
    private static CharSequence getName(String liveName) {
        // For example, "Camera 01." loses its trailing "." and becomes "Camera 01", its last three
        // characters are " 01", and trimming gives "01". A null or empty name returns an empty
        // string.
        String name = "";
        if(!TextUtils.isEmpty(liveName)) {
            // The $ anchor limits this pass to a single symbol at the very end of the name.
            String regEx = "[-()（）—”“$&@#%^*+=|{}【】？?￥!！.<>/:;：；、,，。_]$";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(liveName);
            liveName = m.replaceAll("").trim();

            // Names shorter than three characters are kept whole.
            if (liveName.length() >= 3) {
                liveName = liveName.substring(liveName.length() - 3, liveName.length());
            }

            // The second pass removes symbols anywhere within the three kept characters.
            String regEx2 ="[-()（）—”“$&@#%^*+=|{}【】？?￥!！.<>/:;：；、,，。_]";
            Pattern p2 = Pattern.compile(regEx2);
            Matcher m2 = p2.matcher(liveName);
            name = m2.replaceAll("").trim();
        }
        return name;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // The layout is inflated against the parent for its layout params but is not attached, as
        // RecyclerView requires.
        ItemViewHolder holder = new ItemViewHolder(mInflater.inflate(R.layout.live_store_livelist_item, viewGroup, false));
        return holder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private SimpleDraweeView mImage;
        private View leftView;
        private View viewMengBan;
        private View viewNoSheBei;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.lsll_name);
            mImage = itemView.findViewById(R.id.lsll_bg_img);
            leftView = itemView.findViewById(R.id.lsdk_leftview);
            viewMengBan = itemView.findViewById(R.id.view_mengban);
            viewNoSheBei = itemView.findViewById(R.id.view_no_shebei);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /* 设置选中的标志 */
    public void setSelectedPosition(int position) {
        // Every row is rebound so the old and the new highlight both repaint.
        oldPosition = position;
        notifyDataSetChanged();
    }

    /* 更新直播列表数据 */
    public void refrushData(List<LiveStoreVideoModel.Datas> liveInfoDtos) {
        // oldPosition is not reset, so after the swap it may point at a different entry, or past
        // the end of a shorter list.
        this.mLiveInfos = liveInfoDtos;
        notifyDataSetChanged();
    }

}
