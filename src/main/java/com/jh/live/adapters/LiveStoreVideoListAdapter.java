/*
 * Shows a store's cameras in a RecyclerView, where each row plays a VerticalVideoView for an
 * online camera or shows a still image for an offline one, and can enlarge one row to full screen.
 * Each created holder builds its own player and is recorded in holderList and listVideo.
 * changScreen resizes every row through holderList, and getVideoIsPlaying polls every player
 * through listVideo. A tap on the full-screen button stores that holder in holderCurrent before
 * notifying OnLiveVideoListener, and changScreen then relies on that holder. While setChangeScreen
 * has set the screen-change flag, binding neither stops nor starts playback.
 */
package com.jh.live.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.live.activitys.MineLiveActicity;
import com.jh.live.livegroup.model.LiveStoreVideoModel;
import com.jh.live.livegroup.videoview.VerticalVideoView;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.tasks.dtos.ResultGetCameraDatas;
import com.jh.live.views.RoundLinearLayout;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class LiveStoreVideoListAdapter extends RecyclerView.Adapter<LiveStoreVideoListAdapter.VideoListVH> {
    private Context context;
    private List<LiveStoreVideoModel.Datas> list;

    private int screenWidth;
    private int screenHeight;

    /**
     * Only the value 1 shows the more button on online rows, which opens MineLiveActicity for that
     * camera.
     */
    private int mAuth;
    private OnLiveVideoListener onFullClick;

    private FrameLayout fullView;
    private int itemWidth;
    private int itemHeight;
    /**
     * Holder whose full-screen button was tapped last, and the only place it is set. changScreen
     * compares rows to it by identity. While it is still null, changScreen(true) collapses every
     * row.
     */
    private VideoListVH holderCurrent;
    /**
     * Every holder this adapter has created, added in onCreateViewHolder and never removed here,
     * not even in onViewRecycled. changScreen walks it, so rows that are off screen are resized
     * too.
     */
    private List<VideoListVH> holderList = new ArrayList<VideoListVH>();
    /**
     * While true, new rows are created hidden with zero height, and binding leaves playback
     * untouched.
     */
    private boolean isChangeScreen = false;
    /**
     * Passed inverted as the second argument of startLiveVideo when a row is bound.
     */
    private boolean isSrollerFlag = false;
    /**
     * Carries the store id and icon given to the constructor; every VerticalVideoView and the
     * more-button data read from it.
     */
    private LiveStoreDetailModel mModel;

    /**
     * One player per created holder, filled in the VideoListVH constructor; getVideoIsPlaying
     * polls all of them.
     */
    public List<VerticalVideoView> listVideo = new ArrayList<>();

    public LiveStoreVideoListAdapter(Context context, List<LiveStoreVideoModel.Datas> list, String StoreId, String storeIcon, int mAuth) {
        this.context = context;
        this.list = list;
        this.mAuth = mAuth;

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Screen width minus twice dp2px(12). For example, on a 1080 px wide screen where
        // dp2px(12) gives 36, itemWidth is 1080 - 72 = 1008.
        itemWidth = screenWidth - TextUtil.dp2px(context, 20 - 8) * 2;
        // Keeps a 35:22 frame plus dp2px(10), the same amount changScreen restores as the round
        // view's bottom margin. With itemWidth 1008 and dp2px(10) = 30, 1008 * 22 / 35 truncates
        // to 633, giving 663.
        itemHeight = itemWidth * 22 / 35 + TextUtil.dp2px(context, 10);

        mModel = new LiveStoreDetailModel();
        mModel.setStoreIcon(storeIcon);
        mModel.setStoreId(StoreId);
    }

    /**
     * Replaces the list reference without copying it and rebinds all rows. The raw List must hold
     * LiveStoreVideoModel.Datas, or binding fails when an element is read as one.
     */
    public void refreshData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public VideoListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params set below decide the row size. In
        // full-screen mode a new row starts hidden at zero height.
        View view = LayoutInflater.from(context).inflate(R.layout.item_livesotre_videolist, null);
        view.setVisibility(isChangeScreen ? View.GONE : View.VISIBLE);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, isChangeScreen ? 0 : itemHeight));

        VideoListVH holder = new VideoListVH(view);

        // Recorded so changScreen can reach this row later, whether or not it is attached.
        holderList.add(holder);

        return holder;
    }


    public void setSrollerFlag(boolean srollerFlag) {
        isSrollerFlag = srollerFlag;
    }

    public boolean getSrollerFlag() {
        return isSrollerFlag;
    }

    @Override
    public void onBindViewHolder(final VideoListVH holder, final int position) {
        Log.e("devlog", "onBindViewHolder--复用--" + position);

        final LiveStoreVideoModel.Datas model = list.get(position);
        int line = model.getLiveLine();

        TextUtil.setTextViewValue(holder.textName, model.getEquipmentTitle(), "");

        // Each bind starts the back button hidden; only changScreen(true) shows it, on the current
        // row. Its click reports the position through onFullClick like the full-screen button, but
        // leaves holderCurrent unchanged.
        holder.btn_back.setVisibility(View.GONE);
        holder.btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFullClick != null) {
                    onFullClick.onFullClick(position);
                }
            }
        });

        // A rebound holder may still be playing the camera of its previous position, so it is
        // stopped first. This is skipped during a screen change.
        if (!isChangeScreen && holder.videoView != null) {
            Log.e("devlog", "onBindViewHolder--暂停-" + position);
            holder.videoView.stopVideo();
        }

        //清除已添加的图片，只保留视频控件
        int size = holder.videoParent.getChildCount();
        // Child 0 is the VerticalVideoView added in the VideoListVH constructor. The loop only
        // targets higher indices, which hold images added by addClaimImageView on an earlier bind.
        for (int index = 0; index < size; index++) {
            if (index > 0) {
                holder.videoParent.removeViewAt(index);
            }
        }

        // A live line of 1 marks an online camera, which plays video and shows the controls. Any
        // other value shows the equipment image instead.
        if (line == 1) {
            if (holder.videoView != null && !isChangeScreen) {
                Log.e("devlog", "onBindViewHolder--播放--" + isSrollerFlag + "--" + position);
                holder.videoView.startLiveVideo(model, !isSrollerFlag);
            }

            if (mAuth == 1) {
                holder.btnMore.setVisibility(View.VISIBLE);
                holder.btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the camera's key/value pairs into a ResultGetCameraDatas.Data,
                        // matching key names without regard to case. Unrecognised names are
                        // ignored, and if a name repeats, the later value wins.
                        ResultGetCameraDatas.Data datas = new ResultGetCameraDatas.Data();
                        List<ResLiveKeysDto> array = model.getLiveKeys();
                        for (int index = 0; index < array.size(); index++) {
                            if (array.get(index).getKeyName().equalsIgnoreCase("jh_mac")) {
                                datas.setJHmac(array.get(index).getKeyValue());
                            } else if (array.get(index).getKeyName().equalsIgnoreCase("jh_no")) {
                                datas.setChannelNo(array.get(index).getKeyValue());
                            } else if (array.get(index).getKeyName().equalsIgnoreCase("jh_authkey")) {
                                datas.setAuthKey(array.get(index).getKeyValue());
                            } else if (array.get(index).getKeyName().equalsIgnoreCase("jh_applyName")) {
                                datas.setApplyName(array.get(index).getKeyValue());
                            } else if (array.get(index).getKeyName().equalsIgnoreCase("p2p_account")) {
                                datas.setDeviceName(array.get(index).getKeyValue());
                            } else if (array.get(index).getKeyName().equalsIgnoreCase("jh_domain")) {
                                datas.setLiveDomain(array.get(index).getKeyValue());
                            } else if (array.get(index).getKeyName().equalsIgnoreCase("p2p_passowrd")) {
                                datas.setDevicePwd(array.get(index).getKeyValue());
                            } else if (array.get(index).getKeyName().equalsIgnoreCase("p2p_uId")) {
                                datas.setUID(array.get(index).getKeyValue());
                            }
                        }
                        datas.setLiveTitle(model.getEquipmentName());
                        datas.setEquipmentType(model.getLiveType());
                        datas.setPlayWay(model.getLiveType() + "");
                        datas.setDefaulImg(model.getEquipmentImgUrl());
                        datas.setOnlineStatus(model.getLiveLine() + "");
                        datas.setStoreName(mModel.getStoreName());
                        datas.setStoreId(mModel.getStoreId());
                        // The context is cast to Activity, so this button needs the adapter to be
                        // built with an Activity; the trailing 1 is passed on to
                        // MineLiveActicity.startActivityForResult.
                        MineLiveActicity.startActivityForResult((Activity) context, datas, false, 1);
                    }
                });
            } else {
                holder.btnMore.setVisibility(View.GONE);
                holder.btnMore.setOnClickListener(null);
            }

            holder.btnFullScreen.setVisibility(View.VISIBLE);
            holder.btnFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFullClick != null) {
                        // Recorded before the listener runs so that a following changScreen call
                        // can pick this row out of holderList.
                        holderCurrent = holder;
                        onFullClick.onFullClick(position);
                    }
                }
            });

        } else {

            // The image is added on top of the video view, which stays in the frame but is not
            // started in this branch.
            addClaimImageView(model.getEquipmentImgUrl(), holder.videoParent);

            holder.btnFullScreen.setVisibility(View.GONE);
            holder.btnFullScreen.setOnClickListener(null);
            holder.btnMore.setVisibility(View.GONE);

        }
    }

    /**
     * Only sets the flag. Existing rows change size through changScreen, while the flag shapes
     * rows created and bound afterwards.
     */
    public void setChangeScreen(boolean isChange) {
        this.isChangeScreen = isChange;
    }

    /**
     * Works on every holder ever created, not only attached ones, comparing each against
     * holderCurrent by identity.
     */
    public void changScreen(boolean isFull) {
        if (isFull) {
            VideoListVH holder;
            for (int index = 0; index < holderList.size(); index++) {
                holder = holderList.get(index);
                if (holder == holderCurrent) {
                    holderCurrent.btn_back.setVisibility(View.VISIBLE);
                    holderCurrent.roundView.setRound(0);
                    RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams) holderCurrent.roundView.getLayoutParams();
                    layoutP.bottomMargin = 0;
                    holderCurrent.roundView.setLayoutParams(layoutP);
                    holderCurrent.llayout_more.setVisibility(View.GONE);
                    ViewGroup.LayoutParams parame = holderCurrent.itemView.getLayoutParams();
                    // Width and height take the screen's height and width swapped. For example, a
                    // 1080 by 1920 portrait screen gives the row 1920 by 1080.
                    parame.width = screenHeight;
                    parame.height = screenWidth;
                    holderCurrent.itemView.setLayoutParams(parame);
                } else {
                    ViewGroup.LayoutParams parame = holder.itemView.getLayoutParams();
                    // Other rows are collapsed to zero size as well as hidden, so they take no
                    // room in the list.
                    parame.width = 0;
                    parame.height = 0;
                    holder.itemView.setLayoutParams(parame);
                    holder.itemView.setVisibility(View.GONE);
                }
            }
        } else {
            VideoListVH holder;
            for (int index = 0; index < holderList.size(); index++) {
                holder = holderList.get(index);
                if (holder == holderCurrent) {
                    holderCurrent.btn_back.setVisibility(View.GONE);
                    // Restores the 10 dp rounding and bottom margin that full-screen mode removed.
                    holderCurrent.roundView.setRound(TextUtil.dp2px(context, 10));
                    RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams) holderCurrent.roundView.getLayoutParams();
                    layoutP.bottomMargin = TextUtil.dp2px(context, 10);
                    holderCurrent.roundView.setLayoutParams(layoutP);
                    holderCurrent.llayout_more.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams parame = holderCurrent.itemView.getLayoutParams();
                    parame.width = itemWidth;
                    parame.height = itemHeight;
                    holderCurrent.itemView.setLayoutParams(parame);
                }

                // Runs for every holder, the current one included, so all rows end at itemWidth by
                // itemHeight, whereas onCreateViewHolder gave them MATCH_PARENT width.
                holder.itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams parame = holder.itemView.getLayoutParams();
                parame.width = itemWidth;
                parame.height = itemHeight;
                holder.itemView.setLayoutParams(parame);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns 1 as soon as any player reports 1, otherwise 2 if any reports a value other than 0,
     * otherwise 0; an empty list gives 0. For example, values 0, 3, 0 give 2, and values 2, 1 give
     * 1.
     */
    public int getVideoIsPlaying() {
        if (listVideo.size() > 0) {
            int state = 0;
            for (int index = 0; index < listVideo.size(); index++) {
                if (listVideo.get(index).getIsPlaying() == 1) {
                    return 1;
                } else if (listVideo.get(index).getIsPlaying() != 0) {
                    state = 2;
                }
            }
            return state;
        } else {
            return 0;
        }
    }


    public interface OnLiveVideoListener {
        void onFullClick(int position);
    }

    public void setOnFullClick(OnLiveVideoListener onFullClick) {
        this.onFullClick = onFullClick;
    }

    /**
     * Inner, non-static holder that uses the adapter's context and mModel to build its own
     * VerticalVideoView. It places the player as the first child of videoParent and registers it
     * in listVideo.
     */
    class VideoListVH extends RecyclerView.ViewHolder {
        public TextView textName; //标题名称

        public FrameLayout videoParent; //视频容器
        private VerticalVideoView videoView;
        public View btnFullScreen;//全屏按钮
        public View btn_back;//返回按钮
        public View btnMore;//更多按钮
        private View llayout_more;
        private RoundLinearLayout roundView;


        public VideoListVH(View view) {
            super(view);
            textName = (TextView) view.findViewById(R.id.text_name);
            roundView = (RoundLinearLayout) view.findViewById(R.id.round_view);
            videoParent = (FrameLayout) view.findViewById(R.id.frame_video);
            btn_back = view.findViewById(R.id.btn_return);
            btnMore = view.findViewById(R.id.btn_more);
            btnFullScreen = view.findViewById(R.id.img_full_screen);
            llayout_more = view.findViewById(R.id.llayout_more);

            videoView = new VerticalVideoView(context, mModel);
            videoParent.addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listVideo.add(videoView);

        }
    }


    /**
     * Appends a full-size image view to the given container. A null or empty URL shows the default
     * drawable as background; otherwise Fresco's setImageURI loads the URL.
     */
    public void addClaimImageView(String url, ViewGroup view) {
        View v = LayoutInflater.from(context).inflate(R.layout.livestore_simpleimageview, null);
        SimpleDraweeView image = (SimpleDraweeView) v.findViewById(R.id.store_img);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(layoutParams);
        view.addView(v);

        if (TextUtils.isEmpty(url)) {
            image.setBackgroundResource(R.drawable.live_store_defult_big_image);
        } else {
            image.setImageURI(Uri.parse(url));
        }
    }


    /**
     * The holder stays in holderList and its player in listVideo after release, so changScreen and
     * getVideoIsPlaying still reach them.
     */
    @Override
    public void onViewRecycled(VideoListVH holder) {
        super.onViewRecycled(holder); // 必须调用，回调
        if (holder.videoView != null) {
            holder.videoView.release(); // 释放内存
        }
    }

}
