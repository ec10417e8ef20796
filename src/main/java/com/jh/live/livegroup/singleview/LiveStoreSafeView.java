/*
 * Shows one store-detail section chosen by safeType (0 licences, 1 food safety, 2 supply sources):
 * a title, a text and a horizontal strip of images. The full constructor inflates the layout and
 * wires the supplier "more" button for type 2. It then starts a request whose URL depends on
 * safeType, and every callback outcome ends in setData, which renders either the fetched
 * ResLiveStoreSafeDto or fixed fallback text. setImageData turns the image URLs into adapter
 * items, using a non-clickable placeholder when there are none, and ImageClickListener logs a
 * collection event and opens the image viewer. The pending request is kept in task so
 * onViewDestory can cancel it.
 */
package com.jh.live.livegroup.singleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.collect.manager.DataCollectManager;
import com.jh.common.image.imageswitch.ImageShowActivity;
import com.jh.live.adapters.LiveStoreImageInfosAdapter;
import com.jh.live.livegroup.impl.ALiveStoreView;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.storeenter.activity.SupplierBusinessInfoActivity;
import com.jh.live.tasks.CommonHttpTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.results.ResLiveDetailImageInfoDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreSafeDto;
import com.jh.live.utils.HttpUtil;
import com.jh.live.utils.HttpUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情 资质证照、食品安全、供货来源
 *
 */
public class LiveStoreSafeView extends ALiveStoreView {

    private Context context;
    private LiveStoreDetailModel mModel;
    private TextView mSafeTitle;
    private TextView mSafeContent;
    private ImageView mSafeImg;
    /**
     * Horizontal image strip; each setData call gives it a new adapter.
     */
    private RecyclerView lsd_level_recyclerview;
    /**
     * 0证照 1食品 2供货
     */
    private int safeType;
    private String storeId;
    /**
     * Assigned only on a successful response; failed or unsuccessful responses leave it unchanged,
     * so on the first load it stays null and setData shows the fallback text.
     */
    private ResLiveStoreSafeDto mData;
    /**
     * Handle of the request started by getData, replaced on each getData call and cancelled in
     * onViewDestory.
     */
    private CommonHttpTask task;
    private String mUrl;
    /**
     * Looked up only when safeType is 2, so it is null for the other types; every use of it sits
     * in a branch guarded by safeType == 2.
     */
    private TextView moreBtn;

    public LiveStoreSafeView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * initView must run before initEvent, because initEvent attaches a listener to moreBtn, which
     * initView looks up. initData goes last so the response writes into views that already exist.
     * hight and type are inherited fields set here.
     */
    public LiveStoreSafeView(Context context, LiveStoreDetailModel model, int hight, int type, int safeType) {
        this(context);
        mModel = model;
        storeId = mModel.getStoreId();
        this.hight = hight;
        this.type = type;
        this.safeType = safeType;
        initView();
        initEvent();
        initData();
    }

    private void initEvent() {
        if (safeType == 2) {
            moreBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the supplier page for this store, passing 0 when the model status is 5
                    // and 1 for any other status.
                    SupplierBusinessInfoActivity.startActivity(context, storeId, mModel.getmStatus() == 5? 0 : 1);
                }
            });
        }
    }

    private void initData() {
        getData();

    }

    private void initView() {
        // Inflating with attachToRoot true makes the section layout a child of this view, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.livestore_safeview, this, true);
        mSafeTitle = (TextView) findViewById(R.id.text_livestoredetail_safe_title);
        mSafeContent = (TextView) findViewById(R.id.text_livestoredetail_safe);
        mSafeImg = (ImageView) findViewById(R.id.img_livestoredetail_safe);

        lsd_level_recyclerview = (RecyclerView) findViewById(R.id.rcy_livestoredetail_safe);
        LinearLayoutManager levelLayoutManager = new LinearLayoutManager(context);
        levelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lsd_level_recyclerview.setLayoutManager(levelLayoutManager);
        if (safeType == 2) {
            moreBtn = (TextView) findViewById(R.id.text_more);
        }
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
        if (task != null) {
            task.cancleTask();
        }
    }

    /**
     * Picks the endpoint from safeType and posts the store id. For any other safeType it returns
     * before sending a request, so setData is never called and the layout keeps its inflated
     * defaults.
     */
    public void getData() {
        String url;
        if (safeType == 0) {//证照
            url = HttpUtils.getLiveStoreLevel();
        } else if (safeType == 1)//食品
        {
            url = HttpUtils.getLiveStoreFoodSafe();
        } else if (safeType == 2)//供货
        {
            url = HttpUtils.getLiveStoreFrom();
        } else {
            return;
        }
        task = HttpUtil.getHttpData(new HttpUtil.Requst(storeId), url,
                new ICallBack<ResLiveStoreSafeDto>() {
                    @Override
                    public void success(ResLiveStoreSafeDto result) {
                        // A null or unsuccessful result still calls setData, so the section shows
                        // fallback text instead of staying blank.
                        if (result != null && result.getIsSuccess()) {
                            mData = result;
                            setData();
                        } else {
                            setData();
                        }
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        setData();
                    }
                },ResLiveStoreSafeDto.class);

    }

    public void setData() {
        // -1 remains only for a safeType outside 0-2, and getData never lets such a type reach
        // here.
        int defautImg = -1;
        // Only the licence section makes the title visible; for types 1 and 2 it keeps the
        // visibility the layout gives it.
        if (safeType == 0) {
            mSafeTitle.setVisibility(VISIBLE);
            mSafeImg.setImageResource(R.drawable.live_store_credentials);
            defautImg = R.drawable.live_store_detail_grade_bg;
        } else if (safeType == 1) {
            mSafeImg.setImageResource(R.drawable.icon_food_safe);
            defautImg = R.drawable.live_store_detail_healthcert_bg;
        } else if (safeType == 2) {
            mSafeImg.setImageResource(R.drawable.live_store_supplier);
            defautImg = R.drawable.live_store_detail_supplier_bg;
        }
        if (mData != null) {
            if (safeType == 0) {
                mSafeTitle.setText(mData.getTitle());
            }
            mSafeContent.setText(mData.getName());
            List<String> listImg = mData.getImagList();
            setImageData(listImg, 1, lsd_level_recyclerview,defautImg);
        } else {
            // Without data the section name is shown as the content text, and only the licence
            // section also fills the title.
            if (safeType == 0) {
                mSafeContent.setText("资质证照");
                mSafeTitle.setText("资质证照");
            } else if (safeType == 1) {
                mSafeContent.setText("食品安全");
            } else if (safeType == 2){
                mSafeContent.setText("供货来源");
            }

            setImageData(null, 1, lsd_level_recyclerview,defautImg);
        }
    }

    /**
     * Builds two parallel lists, adapter items and plain URLs, so an item's position is also its
     * index in the viewer list. For safeType 2 with more than five entries it keeps at most five
     * non-empty URLs and shows moreBtn. Otherwise every entry is kept: three supply images give
     * three items, and moreBtn keeps its current visibility.
     */
    private void setImageData(List<String> imageInfos, int num, RecyclerView recyclerview, int defaultImg) {
        List<ResLiveDetailImageInfoDto> temp = new ArrayList<ResLiveDetailImageInfoDto>();
        List<String> imags = new ArrayList<>();
        if (imageInfos != null){
            if (safeType == 2 && imageInfos != null && imageInfos.size()>5){
                for (int i = 0; i < imageInfos.size();i ++){
                    String dto = imageInfos.get(i);
                    // Empty strings are skipped here and do not count toward the five, so with 7
                    // entries where entry 2 is empty entries 1 and 3-6 are shown. The uncapped
                    // branch keeps empty entries.
                    if (!TextUtils.isEmpty(dto)){
                        if (temp.size()<5) {
                            temp.add(new ResLiveDetailImageInfoDto(dto, "", true));
                            imags.add(dto);
                        }
                    }
                    // Stops scanning once five items are kept, so entries after the fifth
                    // non-empty one are never read.
                    if (temp.size()>4){
                        break;
                    }
                }
                moreBtn.setVisibility(VISIBLE);
            }else {
                for (int i = 0; i < imageInfos.size(); i ++){
                    String dto = imageInfos.get(i);
                    temp.add(new ResLiveDetailImageInfoDto(dto,"",true));
                    imags.add(dto);
                }
            }
        }
        // A null or empty list, or a capped list whose entries are all empty, leaves temp empty.
        // One non-clickable item with the section's default drawable is then added so the strip is
        // never blank, and its empty URL is not added to imags.
        if (temp.size() == 0){
            ResLiveDetailImageInfoDto dto = new ResLiveDetailImageInfoDto("", "", false);
            dto.setDefalturl(defaultImg);
            temp.add(dto);
        }
        LiveStoreImageInfosAdapter infosAdapter = new LiveStoreImageInfosAdapter(context, temp, defaultImg);

        infosAdapter.setOnItemClickListener(new ImageClickListener(temp,imags));
        recyclerview.setAdapter(infosAdapter);
    }

    /**
     * Holds the two lists from one setImageData call; a new listener is made for each call, so the
     * lists always match the adapter it is set on.
     */
    class  ImageClickListener implements LiveStoreImageInfosAdapter.OnItemClickListener{

        private List<ResLiveDetailImageInfoDto> mPaths;
        private List<String> imags;

        public ImageClickListener(List<ResLiveDetailImageInfoDto> paths, List<String> imags)
        {
            this.mPaths = paths;
            this.imags = imags;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Each tap logs a collection event whose second code depends on safeType. This happens
            // before the clickable check, so taps on the placeholder are logged too.
            if (safeType == 0) {
                DataCollectManager.collectData("0x0022", "0x0060", null);
            } else if (safeType == 1) {
                DataCollectManager.collectData("0x0022", "0x0061", null);
            } else if (safeType == 2) {
                DataCollectManager.collectData("0x0022", "0x0063", null);
            }
            // The placeholder is not clickable, so it never opens the viewer. Real items open it
            // at the same position because temp and imags were filled together.
            if (mPaths.get(position).isClickable()) {
                try {
                    ImageShowActivity.startViewPic(context, imags, position);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
