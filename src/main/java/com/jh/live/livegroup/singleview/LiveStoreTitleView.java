/*
 * Builds the store-detail title bar in code: a centred single-line title, a back button on the
 * left and a share button on the right, on a green background. The constructor picks the title
 * text and calls initView, whose starting look depends on type: -2 and -3 start fully transparent
 * with one icon set, and -1 starts opaque with the other. setTitleState takes an alpha value,
 * fades the background and title with it, and swaps the icon sets when the value crosses 128.
 * Button taps are forwarded to the one OnTitleClick registered through addTitleClick.
 */
package com.jh.live.livegroup.singleview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.live.livegroup.impl.ALiveStoreView;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

/**
 * 门店详情顶部标题栏
 */
public class LiveStoreTitleView extends ALiveStoreView {

    private Context context;

    private TextView titleName;

    private ImageView btnBack;

    private ImageView imageView;

    private LiveStoreDetailModel mModel;

    private String storeName;

    /**
     * Single listener; addTitleClick replaces it, and taps are ignored while it is null.
     */
    private OnTitleClick on;

    /**
     * Type codes for the starting look; any other type leaves both buttons without an image and
     * isVisiblity false.
     */
    private final static int INVISTABLE_BACKGROUND = -1;
    private final static int SHOWIN_BACKGROUND = -2;
    private final static int VISIT_BACKGROUND = -3;
    /**
     * True while the opaque-style icons are shown; setTitleState checks it so the icons are
     * swapped only when the value crosses 128, not on every call.
     */
    public boolean isVisiblity;
    /**
     * Set once a value above 255 has applied the fully opaque state, so further large values skip
     * the repeated updates.
     */
    public boolean isAllAlpha = false;

    public interface OnTitleClick {
        public void onShare();
        public void onBack();
    }

    /**
     * An empty title falls back to the model's store name, and initView falls back again to fixed
     * text if that is also empty. mModel must be set before initView, which reads its status.
     */
    public LiveStoreTitleView(Context context,int hight,int type,String title,LiveStoreDetailModel model) {
        this(context);
        // 标题栏高度固定为44dp
        this.hight = dp2px(context, 44);
        this.type = type;
        if(TextUtils.isEmpty(title)){
            storeName = model.getStoreName();
        }else{
            storeName = title;
        }
        mModel = model;
        initView();
        initEvent();

    }
    
    private void initEvent() {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != on){
                    on.onShare();
                }
            }
        });
        btnBack.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(null != on){
                    on.onBack();
                }
            }
        });
        
    }

    public LiveStoreTitleView(Context context) {
        super(context);
        this.context = context;
    }

    private void initView() {
        setBackgroundColor(Color.parseColor("#87BA4B"));
        
        titleName = new TextView(context);
        RelativeLayout.LayoutParams relativeLay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLay.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLay.setMargins(TextUtil.dp2px(context, 20), 0, TextUtil.dp2px(context, 20), 0);
        titleName.setTextColor(Color.parseColor("#FFFFFF"));
        titleName.setLayoutParams(relativeLay);
        titleName.setSingleLine();
        titleName.setLines(1);
        titleName.setEllipsize(TextUtils.TruncateAt.END);
        if(!TextUtils.isEmpty(storeName)){
            titleName.setText(storeName);
        }else{
            titleName.setText("门店详情");
        }
        addView(titleName);
        
        btnBack = new ImageView(context);
        RelativeLayout.LayoutParams relativeLay1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLay1.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLay1.setMargins(dp2px(context,12),0,0,0);
        btnBack.setLayoutParams(relativeLay1);

        imageView = new ImageView(context);
        RelativeLayout.LayoutParams relativeLay2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLay2.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLay2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLay2.setMargins(0,0,dp2px(context,12),0);
        imageView.setLayoutParams(relativeLay2);
        // Status 4 or 5 hides the share button.
        if (mModel.getmStatus() == 5 || mModel.getmStatus() == 4)
        {
            imageView.setVisibility(GONE);
        }

        addView(btnBack);
        addView(imageView);

        if (type == VISIT_BACKGROUND || type == SHOWIN_BACKGROUND)
        {
            isVisiblity = false;
            setBackgroundColor(Color.argb(0,135,186,75));
            titleName.setTextColor(Color.argb(0,255,255,255));
            imageView.setImageResource(R.drawable.live_store_share);
            btnBack.setImageResource(R.drawable.live_store_return);
        }
        else if(type == INVISTABLE_BACKGROUND)
        {
            isVisiblity = true;
            this.setBackgroundColor(Color.argb(255, 135, 186, 75));
            imageView.setImageResource(R.drawable.share_title);
            btnBack.setImageResource(R.drawable.back_def);
            titleName.setTextColor(Color.argb(255,255,255,255));
        }
    }
    
    public View getSharedView(){
        return imageView;
    }

    /**
     * per is used as the alpha (0-255) of the background and title. The icons fade to 0 at 128 and
     * back in on either side with alpha |per-128|/128, so per 64 gives 0.5. A value above 255
     * applies the fully opaque state once. At exactly 128 neither swap condition holds, so the
     * current icon set stays.
     */
    public void setTitleState(int per){

        if (per <= 255) {
            isAllAlpha = false;
            this.setBackgroundColor(Color.argb(per, 135, 186, 75));
            titleName.setTextColor(Color.argb(per ,255,255,255));
            imageView.setAlpha(Math.abs(per - 128) / 128.f);
            btnBack.setAlpha(Math.abs(per - 128)  / 128.f);
        }
        else if (!isAllAlpha)
        {
            isAllAlpha  =true;
            this.setBackgroundColor(Color.argb(255, 135, 186, 75));
            titleName.setTextColor(0xFFFFFFFF);
            imageView.setAlpha(1.f);
            btnBack.setAlpha(1.f);
        }
        LogUtil.println("setTitleState---"+per);

        if (isVisiblity && per < 128)
        {
            isVisiblity = false;
            imageView.setImageResource(R.drawable.live_store_share);
            btnBack.setImageResource(R.drawable.live_store_return);
        }

        if (!isVisiblity && per > 128)
        {
            isVisiblity = true;
            imageView.setImageResource(R.drawable.share_title);
            btnBack.setImageResource(R.drawable.back_def);
        }
    }

    public void changViewStete(int per) {

        LogUtil.newInstance(context).error("aaa---"+per);
        // Sets a white background whose alpha falls as per grows, so per 55 gives alpha 200.
        setBackgroundColor(Color.argb(255 - per, 255, 255,255));
    }

    @Override
    public void onViewCreate() {

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewStop() {

    }

    @Override
    public void onViewDestory() {

    }

    protected Object getViewData() {
        return null;
    }

    protected void setViewData(Object data) {

    }

    public void addTitleClick(OnTitleClick o)
    {
        this.on = o;
    }

}
