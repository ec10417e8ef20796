/*
 * Shows the goods in one shop promotion, with its date range and rule text, in a two-column grid.
 * The promotion id, promotion name and shop id come from the arguments. The refresh view belongs
 * to the parent QGPShopPromotionGoodsFragment, which drives paging through initData and whose page
 * field this fragment writes back after a failed load-more. setViews asks for page 1. Results
 * arrive as ShopGoodsPromotionCommodityEvent and are used only when the event's tag equals this
 * fragment's model, so events tagged for other models are ignored.
 */
package com.jh.qgp.goods.factory.shopfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.goods.adapter.QGPShopGoodsListAdapter2;
import com.jh.qgp.goods.control.QGPShopNewGoodsFragController;
import com.jh.qgp.goods.control.QGPShopPromotionController;
import com.jh.qgp.goods.dto.Items;
import com.jh.qgp.goods.dto.ShopPromotionCommodityResDTO;
import com.jh.qgp.goods.event.ShopGoodsPromotionCommodityEvent;
import com.jh.qgp.goods.factory.shop.QGPShopGoodsListActivity2;
import com.jh.qgp.goods.model.QGPShopPromotionModel;
import com.jh.qgp.view.xrv.XRefreshView;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店商品--参与促销的商品
 */
public class QGPShopPromoteSalesFragment extends BaseQGPFragment {

	//所属的促销商品页，提供刷新控件
	private QGPShopPromotionGoodsFragment fPromotionGoodsFragment;
	private View view;
	private TextView qgp_goods_shop_sale_time,qgp_goods_shop_sale_rule; 
	private RecyclerView qgp_goods_shop_sale_goods_rv;

	private QGPShopPromotionModel mModel;
	private QGPShopPromotionController mController;
	/**
	 * Given to the adapter once when it is created; later changes to it are signalled with
	 * notifyDataSetChanged.
	 */
	private List<Items> mLists = new ArrayList<>();
	private QGPShopGoodsListAdapter2 mAdapter;

	private XRefreshView xrefreshview;
	private String promotionId,shopId,promotionName;
	private int page = 1;
	/**
	 * True for the first load and pull-refresh, false for load-more; initData sets it before each
	 * request so the handler knows whether to clear the list.
	 */
	private boolean isRefresh =true;
	private Context mContext;

	/**
	 * No arguments, so the system can make this fragment again; getViews takes the parent
	 * fragment, whose refresh view it reads, from getParentFragment.
	 */
	public QGPShopPromoteSalesFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view =inflater.inflate(R.layout.qgp_goods_shop_promote_sales_fragment, null);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		promotionId = bundle.getString("promotionId");
		promotionName=bundle.getString("promotionName");
		shopId=bundle.getString("shopId");
	}
	/**
	 * Does nothing when the controller has not been created yet.
	 */
	public void initData(Boolean isRefresh,int page){
		this.isRefresh=isRefresh;
		this.page=page;
		if (mController != null) {
			mController.getPromotionCommodities(shopId,promotionId,page);
		}
	}
	@Override
	public void getViews() {
		mContext = getContext();
		qgp_goods_shop_sale_time =(TextView)view.findViewById(R.id.qgp_goods_shop_sale_time); 
		qgp_goods_shop_sale_rule =(TextView)view.findViewById(R.id.qgp_goods_shop_sale_rule); 
		qgp_goods_shop_sale_goods_rv =(RecyclerView)view.findViewById(R.id.qgp_goods_shop_sale_goods_rv);
		// The parent must be a QGPShopPromotionGoodsFragment, or this cast throws
		// ClassCastException.
		fPromotionGoodsFragment=(QGPShopPromotionGoodsFragment) getParentFragment();
		xrefreshview =fPromotionGoodsFragment.qgp_promotion_goods_shop_xrfv;
	}

	@Override
	public void setViews() {
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
		qgp_goods_shop_sale_goods_rv.setLayoutManager(gridLayoutManager);
		// Always starts at page 1, keeping whatever isRefresh holds at that time.
		initData(isRefresh,1);
	}

	@Override
	public void setListeners() {
	}


	public void onEventMainThread(ShopGoodsPromotionCommodityEvent event) {
		// Many fragments can receive this event type, so the tag, compared with this fragment's
		// own model, picks out the response to this fragment's request.
		if(event.getTag()!= null && event.getTag().equals(mModel)){
			if(event.isSuccess()){
				// A refresh replaces the list: old items are dropped before the new page is added.
				if(isRefresh){
					mLists.clear();
					xrefreshview.stopRefresh();
				}

				ShopPromotionCommodityResDTO shopPromotionCommodityResDTO = mModel.getShopPromotionCommodityResDTO();
				ShopPromotionCommodityResDTO.Commodities commodities=shopPromotionCommodityResDTO.getCommodities();
				mLists.addAll(commodities.getItems());
				// Shown again in case an earlier failure hid the empty grid.
				qgp_goods_shop_sale_goods_rv.setVisibility(View.VISIBLE);
				xrefreshview.stopLoadMore();
				// A page shorter than PAGE_SIZE means no more pages, so load-more is turned off on
				// the shared refresh view.
				if(commodities.getItems().size() < QGPShopNewGoodsFragController.PAGE_SIZE){
					xrefreshview.setLoadComplete(true);
				}
				// The adapter is built on the first success, with the shop, promotion name and
				// promotion id it needs; later results only notify it.
				if(mAdapter==null){
					mAdapter = new QGPShopGoodsListAdapter2(getActivity(),shopId,promotionName,promotionId);
					mAdapter.setDatas(mLists);
					qgp_goods_shop_sale_goods_rv.setAdapter(mAdapter);
				}else{
					mAdapter.notifyDataSetChanged();
				}

				// The start and end times are shown as month and day only, with no year.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
				qgp_goods_shop_sale_time.setText("促销时间：" + simpleDateFormat.format(shopPromotionCommodityResDTO.getStartTime())+" ~ "+simpleDateFormat.format(shopPromotionCommodityResDTO.getEndTIme()));
				qgp_goods_shop_sale_rule.setText("促销规则：仅限以下专区商品");
			}else {
				if(isRefresh){
					xrefreshview.stopRefresh();
				}else{
					// A failed load-more stops the footer and takes the page back one step, so the
					// same page is asked for again.
					page--;
					xrefreshview.stopLoadMore();
					fPromotionGoodsFragment.page = page;
				}
				// On failure with nothing loaded the grid is hidden; items already shown stay.
				if(mLists.size()==0){
					qgp_goods_shop_sale_goods_rv.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * Beyond the touch handling, the refresh view is enabled only while the app bar is fully open
	 * and disabled in any other state.
	 */
	public void onEventMainThread(QGPShopGoodsListActivity2.ShopAppBarLayoutOpenStatus statu) {
		switch (statu) {
			case wholeOpen:
				//门店appbarLayout完全展开
				xrefreshview.disallowInterceptTouchEvent(false);
				xrefreshview.setIs_jump_DownEvent(true);
				xrefreshview.setEnabled(true);
				break;
			default:
				//门店appbarLayout非完全展开（部分或完全关闭）
				xrefreshview.disallowInterceptTouchEvent(true);
				xrefreshview.setEnabled(false);
				break;
		}
	}

	@Override
	public IBaseModel getIBaseModel() {
		mModel=new QGPShopPromotionModel();
		return mModel;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		mController=new QGPShopPromotionController(mContext);
		return mController;
	}
	
}
