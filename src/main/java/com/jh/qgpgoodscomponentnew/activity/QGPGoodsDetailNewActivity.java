/*
 * Builds the goods detail screen and creates one model that the controller and the main fragment
 * share, then asks the controller to load the goods named by the intent's commodity id. onCreate
 * binds the title bar and commits the fragment. onPostCreate starts the load, and the reply fills
 * the model and calls back into the fragment. The controller calls back into this activity to show
 * or hide the loading dialog and the share button. A back press first asks the fragment to return
 * to its top page.
 */
package com.jh.qgpgoodscomponentnew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jh.common.dialog.ProgressDialog;
import com.jh.qgpgoodscomponentnew.control.QGPGoodsDetailsController;
import com.jh.qgpgoodscomponentnew.fragment.QGPGoodsDetailMainFragment;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailsModel;
import com.pelmedor.commonlib.R;

/**
 * The goods detail screen: loads the goods and shows it in QGPGoodsDetailMainFragment.
 */
public class QGPGoodsDetailNewActivity extends FragmentActivity {
    /**
     * The intent extra key that startActivity writes and onPostCreate reads back.
     */
    public static final String EXTRA_COMMODITY_ID = "commodityId";
    private QGPGoodsDetailMainFragment fragment;
    private TextView title;
    private View share;
    private QGPGoodsDetailsController controller;
    private ProgressDialog dialog;

    public static void startActivity(Context context, String commodityId) {
        Intent intent = new Intent(context, QGPGoodsDetailNewActivity.class);
        intent.putExtra(EXTRA_COMMODITY_ID, commodityId);
        context.startActivity(intent);
    }

    /** From the main menu: the goods the app features. */
    public static void startFromMenu(Context context) {
        // The commodity id comes from a string resource rather than from the caller.
        startActivity(context, context.getString(R.string.qgp_menu_goods_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_goods_detail);
        title = (TextView) findViewById(R.id.qgp_goods_detail_title);
        share = findViewById(R.id.qgp_goods_detail_share);
        findViewById(R.id.qgp_goods_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This must run after title is looked up, since setTitleState writes to it.
        setTitleState(true);
        // The controller writes replies into this single model and the fragment reads from the
        // same instance, so they stay in step without copying.
        QGPGoodsDetailsModel model = new QGPGoodsDetailsModel();
        controller = new QGPGoodsDetailsController(this, model);
        fragment = new QGPGoodsDetailMainFragment();
        fragment.setModel(model);
        fragment.setController(controller);
        // The controller needs the fragment before any reply arrives, because the detail reply
        // calls fragment.initData.
        controller.setFragment(fragment);
        // commitNow runs the transaction at once instead of queuing it, so the fragment is
        // attached before the load starts.
        getSupportFragmentManager().beginTransaction().add(R.id.qgp_goods_detail_container, fragment).commitNow();
    }

    /** The fragment's views exist once the activity has started. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A missing extra gives a null id, which goes straight into the request parameters.
        controller.loadGoodsDetail(getIntent().getStringExtra(EXTRA_COMMODITY_ID));
    }

    /** On the first page back leaves; on the detail page it goes back to the top. */
    public void setTitleState(boolean canBack) {
        // true gives the goods-detail title and false gives the picture-and-text detail title.
        title.setText(canBack ? "商品详情" : "图文详情");
    }

    /**
     * Each call makes the share view visible and replaces any earlier listener with one that runs
     * this Runnable.
     */
    public void showShareButton(final Runnable onShare) {
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare.run();
            }
        });
    }

    public void showLoaddingDialog() {
        // The dialog is created on the first call and reused on later loads.
        if (dialog == null) {
            dialog = new ProgressDialog(this, getString(R.string.qgp_loading), true);
        }
        dialog.show();
    }

    public void dismissLoaddingDialog() {
        // The null check lets callers dismiss even when no dialog was ever shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // When goTop returns true the press is consumed. Only a false result lets the default back
        // handling close the screen.
        if (!fragment.goTop()) {
            super.onBackPressed();
        }
    }
}
