/*
 * Shows a shop's new goods in a two-column grid, asking the controller for pages and filling the
 * list when a response event arrives on the main thread. onCreate registers with EventControler
 * and reads the shop id, and getViews, setViews and setListeners then wire up the refresh view.
 * startLoadData makes the first request. The first load, pull-refresh and load-more all call
 * getNewGoodsDatas. The response handler tells them apart by isAutoLoading and the refresh view's
 * mPullRefreshing flag, and reads the items from the model made in getIBaseModel.
 */
package com.jh.qgp.goods.factory.shopfragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.goods.adapter.QGPShopNewGoodsAdapter;
import com.jh.qgp.goods.control.QGPShopNewGoodsFragController;
import com.jh.qgp.goods.dto.shop.QGPShopNewGoodsFragRespDTO;
import com.jh.qgp.goods.dto.shop.QGPShopNewGoodsResultItemDTO;
import com.jh.qgp.goods.factory.shop.QGPShopGoodsListActivity2;
import com.jh.qgp.goods.factory.view.XRVShopScrollViewFooter;
import com.jh.qgp.goods.model.QGPShopNewGoodsFragModel;
import com.jh.qgp.view.xrv.XRefreshView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class QGPShopNewGoodsFragment extends BaseQGPFragment implements View.OnClickListener{

    private View view;
    private TextView tv_newgoodsfooter_hint;
    private RelativeLayout qgp_newgoods_nonetwork, qgp_newgoods_nonetdata;
    private Button qgp_nonetwork_clickagain;
    private RecyclerView rlv_newgoods;
    private XRefreshView xrv_qgp_newgoods;

    /**
     * One-based page number: reset to 1 on refresh, raised on load-more and lowered again when
     * that load fails.
     */
    private int page = 1;
    private String shopid;
    /**
     * Set once the first load has been sent, so startLoadData runs its request only once per
     * fragment instance.
     */
    private boolean isPagerLoaded;
    /**
     * Items shown by the adapter: replaced on the first load or a refresh, extended on load-more.
     */
    private List<QGPShopNewGoodsResultItemDTO> mlist = new ArrayList<>();
    private QGPShopNewGoodsFragController mController;
    private QGPShopNewGoodsFragModel mModel;
    private QGPShopNewGoodsAdapter qgpShopNewGoodsAdapter;
    /**
     * True from a load-more request until its response; the handler then appends instead of
     * replacing, and on failure steps page back.
     */
    private boolean isAutoLoading;

    /**
     * The text goes in under "text_s" and the second argument under "shopid"; onCreate reads only
     * "shopid".
     */
    public static QGPShopNewGoodsFragment getInstance(String text, String APPID) {

        QGPShopNewGoodsFragment fragment = new QGPShopNewGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text_s", text);
        bundle.putString("shopid", APPID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventControler.getDefault().register(this);
        shopid = getArguments().getString("shopid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.qgp_fragment_newgoods, null);

        return view;
    }

    /**
     * When the shop app bar is fully open, interception is allowed and the jump-down flag is set;
     * in any other state interception is disallowed.
     */
    public void onEventMainThread(QGPShopGoodsListActivity2.ShopAppBarLayoutOpenStatus statu) {
        switch (statu) {
            case wholeOpen:
                // 门店appbarLayout完全展开
                xrv_qgp_newgoods.disallowInterceptTouchEvent(false);
                xrv_qgp_newgoods.setIs_jump_DownEvent(true);
                break;
            default:
                // 门店appbarLayout非完全展开（部分或完全关闭）
                xrv_qgp_newgoods.disallowInterceptTouchEvent(true);
                break;
        }
    }

    @Override
    public void getViews() {
        tv_newgoodsfooter_hint = (TextView) view.findViewById(R.id.tv_newgoodsfooter_hint);
        xrv_qgp_newgoods = (XRefreshView) view.findViewById(R.id.xrv_qgp_newgoods);
        qgp_newgoods_nonetwork = (RelativeLayout) view.findViewById(R.id.qgp_newgoods_nonetwork);
        qgp_nonetwork_clickagain = (Button) qgp_newgoods_nonetwork.findViewById(R.id.qgp_nonetwork_clickagain);
        qgp_newgoods_nonetdata = (RelativeLayout) view.findViewById(R.id.qgp_newgoods_nonetdata);
        rlv_newgoods = (RecyclerView) view.findViewById(R.id.rlv_newgoods);
    }

    @Override
    public void setViews() {
        xrv_qgp_newgoods.setPullRefreshEnable(true);// 启用下拉刷新功能
        xrv_qgp_newgoods.setAutoLoadMore(true);// 开启自动加载更多功能
        xrv_qgp_newgoods.setCustomFooterView(new XRVShopScrollViewFooter(getContext()));

        rlv_newgoods.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter is created only once, so a rebuilt view gets the same adapter.
        if (qgpShopNewGoodsAdapter == null) {
            qgpShopNewGoodsAdapter = new QGPShopNewGoodsAdapter(getActivity());
        }
        rlv_newgoods.setAdapter(qgpShopNewGoodsAdapter);
    }

    /**
     * Shows the loading dialog for the first request. The flag is set right after sending, so
     * later calls do nothing even if that request fails.
     */
    public void startLoadData(){
        if (!isPagerLoaded) {
            showLoaddingDialog();
            mController.getNewGoodsDatas(shopid, page);
            isPagerLoaded = true;
        }
    }

    @Override
    public void setListeners() {
        qgp_nonetwork_clickagain.setOnClickListener(this);
        xrv_qgp_newgoods.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh after the last page was reached hides the end hint and clears the
                // complete state, so load-more works again.
                if (xrv_qgp_newgoods.hasLoadCompleted()) {
                    // 重新刷新前隐藏"没有更多"提示并恢复加载更多
                    tv_newgoodsfooter_hint.setVisibility(View.GONE);
                    xrv_qgp_newgoods.setLoadComplete(false);
                }
                page = 1;
                mController.getNewGoodsDatas(shopid, page);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Once load complete is set, page is not raised past the last page.
                if (!xrv_qgp_newgoods.hasLoadCompleted()) {
                    isAutoLoading = true;
                    page++;
                    mController.getNewGoodsDatas(shopid, page);
                }
            }
        });
    }

    /**
     * Three cases share this handler: load-more appends and stops the footer, pull-refresh
     * replaces and stops the header, and the first load replaces and closes the dialog.
     */
    public void onEventMainThread(QGPShopNewGoodsFragRespDTO resp) {
        if (resp.isSuccess()) {
            List<QGPShopNewGoodsResultItemDTO> newlists = mModel.getmLists();
            if (isAutoLoading) {
                mlist.addAll(newlists);
                qgpShopNewGoodsAdapter.RefreshList(mlist);
                // A page shorter than PAGE_SIZE is taken as the last one: with PAGE_SIZE 10 and 7
                // items returned, the hint shows and load-more is turned off.
                if (newlists.size() < QGPShopNewGoodsFragController.PAGE_SIZE) {
                    tv_newgoodsfooter_hint.setVisibility(View.VISIBLE);
                    xrv_qgp_newgoods.setLoadComplete(true);
                }
                xrv_qgp_newgoods.stopLoadMore();
                isAutoLoading = false;
            } else {
                // mPullRefreshing separates a pull-refresh from the first load, which instead has
                // a dialog to close.
                if (xrv_qgp_newgoods.mPullRefreshing) {
                    mlist.clear();
                    mlist.addAll(newlists);
                    qgpShopNewGoodsAdapter.RefreshList(mlist);
                    if (newlists.size() < QGPShopNewGoodsFragController.PAGE_SIZE) {
                        tv_newgoodsfooter_hint.setVisibility(View.VISIBLE);
                        xrv_qgp_newgoods.setLoadComplete(true);
                    }
                    xrv_qgp_newgoods.stopRefresh();
                } else {
                    dissmissLoaddingDialog();
                    mlist.clear();
                    mlist.addAll(newlists);
                    qgpShopNewGoodsAdapter.RefreshList(mlist);
                    if (newlists.size() < QGPShopNewGoodsFragController.PAGE_SIZE) {
                        tv_newgoodsfooter_hint.setVisibility(View.VISIBLE);
                        xrv_qgp_newgoods.setLoadComplete(true);
                    }
                }
            }

        } else {
            if (isAutoLoading) {// 正在加载更多
                // Undoes the raise made in onLoadMore, so the next load-more asks for the same
                // page again.
                page--;
                xrv_qgp_newgoods.stopLoadMore();
                isAutoLoading = false;
            } else {
                if (xrv_qgp_newgoods.mPullRefreshing) {// 正在刷新
                    xrv_qgp_newgoods.stopRefresh();
                } else {
                    dissmissLoaddingDialog();
                }
            }
            Toast.makeText(getContext(), resp.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public IBaseModel getIBaseModel() {
        // Each call makes a new model and keeps it in mModel, the one the response handler reads.
        mModel = new QGPShopNewGoodsFragModel();
        return mModel;
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        mController = new QGPShopNewGoodsFragController(getContext());
        return mController;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qgp_nonetwork_clickagain) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventControler.getDefault().unregister(this);
    }
}
