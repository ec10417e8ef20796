/*
 * One promotion's tab: it wraps a QGPShopPromoteSalesFragment child in an XRefreshView and turns
 * pulls into page loads on that child. getInstance stores the shop id, promotion id and name as
 * arguments, and the child receives that same bundle. getViews reads from the view that
 * onCreateView inflated, so it must run after it, and setListeners needs the salesFragment that
 * setViews creates.
 */
package com.jh.qgp.goods.factory.shopfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.goods.factory.view.XRVShopScrollViewFooter;
import com.jh.qgp.view.xrv.XRefreshView;
import com.pelmedor.commonlib.R;

/**
 * A shop promotion's tab: the promotion's goods (QGPShopPromoteSalesFragment) inside the refresh view
 * that refreshes them and loads their next pages.
 */
public class QGPShopPromotionGoodsFragment extends BaseQGPFragment {
    public XRefreshView qgp_promotion_goods_shop_xrfv;
    /** The last page asked for. */
    int page = 1;
    private View view;
    private QGPShopPromoteSalesFragment salesFragment;

    public static QGPShopPromotionGoodsFragment getInstance(String shopId, String promotionId, String promotionName) {
        QGPShopPromotionGoodsFragment fragment = new QGPShopPromotionGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("promotionId", promotionId);
        bundle.putString("promotionName", promotionName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.qgp_fragment_shop_promotion_goods, container, false);
        return view;
    }

    @Override
    public void getViews() {
        qgp_promotion_goods_shop_xrfv = (XRefreshView) view.findViewById(R.id.qgp_promotion_goods_shop_xrfv);
    }

    @Override
    public void setViews() {
        qgp_promotion_goods_shop_xrfv.setPullRefreshEnable(true);
        // With auto load-more on, the next page is also requested when the content scrolls to its
        // end, not only on an upward pull.
        qgp_promotion_goods_shop_xrfv.setAutoLoadMore(true);
        qgp_promotion_goods_shop_xrfv.setCustomFooterView(new XRVShopScrollViewFooter(getContext()));
        salesFragment = new QGPShopPromoteSalesFragment();
        // The child gets the same arguments bundle: shop id, promotion id and name.
        salesFragment.setArguments(getArguments());
        // commit is asynchronous, but the child is only called once the user pulls or scrolls.
        getChildFragmentManager().beginTransaction().add(R.id.qgp_promotion_goods_container, salesFragment).commit();
    }

    @Override
    public void setListeners() {
        qgp_promotion_goods_shop_xrfv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts the list over, so a list marked complete can load more again.
                qgp_promotion_goods_shop_xrfv.setLoadComplete(false);
                page = 1;
                // Called with true and page 1 here, and with false and the next page on load-more.
                salesFragment.initData(true, page);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Pre-increment: after page 1, the first load-more asks for page 2, the next for
                // page 3.
                salesFragment.initData(false, ++page);
            }
        });
    }

    @Override
    public IBaseModel getIBaseModel() {
        // Returns null for both the model and the controller; the data loads in the child
        // fragment.
        return null;
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        return null;
    }
}
