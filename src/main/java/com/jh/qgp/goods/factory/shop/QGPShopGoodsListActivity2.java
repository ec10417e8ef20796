/*
 * Shows a shop's goods behind a row of tab buttons: a new-goods tab added at once, then one tab
 * per promotion that the GetShopPromotions request returns. The shop arrives as a
 * ShopGoodsListTransInfo extra, set either by startFromMenu or by a caller passing EXTRA_INFO.
 * Each tab button calls show, which hides every fragment the manager holds, adds the chosen one on
 * first use and shows it. The new-goods fragment is also told to load each time it is shown.
 * onPostCreate shows the new-goods tab only after onCreate has built it.
 */
package com.jh.qgp.goods.factory.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;
import com.jh.qgp.goods.factory.shopfragment.QGPShopNewGoodsFragment;
import com.jh.qgp.goods.factory.shopfragment.QGPShopPromotionGoodsFragment;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.utils.QGPRequestTask;
import com.pelmedor.commonlib.R;

import java.util.Collections;

/**
 * A shop's goods: the shop's header over its tabs, new goods and one per current promotion.
 */
public class QGPShopGoodsListActivity2 extends FragmentActivity {
    /**
     * Key of the ShopGoodsListTransInfo extra; onCreate reads it and uses it at once, so every
     * intent opening this screen must carry it.
     */
    public static final String EXTRA_INFO = "shopInfo";

    /** How far the shop's header is open; the tabs allow pulling only when it is whole. */
    public enum ShopAppBarLayoutOpenStatus {
        /**
         * Posted on the event bus by show; in this class only wholeOpen is ever posted.
         */
        wholeOpen, partOpen, wholeClose
    }

    private ShopGoodsListTransInfo info;
    private LinearLayout tabs;
    private QGPShopNewGoodsFragment newGoods;

    /** From the main menu: the shop the app features. */
    public static void startFromMenu(Context context) {
        Intent intent = new Intent(context, QGPShopGoodsListActivity2.class);
        // The menu's shop id and name come from string resources, and no promotion is given
        // (null).
        intent.putExtra(EXTRA_INFO, new ShopGoodsListTransInfo(context.getString(R.string.qgp_menu_shop_id),
                context.getString(R.string.qgp_menu_shop_name), null));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_shop_goods_list);
        info = (ShopGoodsListTransInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        ((TextView) findViewById(R.id.qgp_shop_name)).setText(info.getShopName());
        tabs = (LinearLayout) findViewById(R.id.qgp_shop_tabs);
        newGoods = QGPShopNewGoodsFragment.getInstance("新品", info.getShopId());
        addTab("新品", newGoods);
        // Promotions load in the background, so only the new-goods tab exists until this succeeds;
        // each promotion then becomes a tab after it, in reply order.
        JHTaskExecutor.getInstance().addTask(new QGPRequestTask("GetShopPromotions",
                Collections.singletonMap("shopId", info.getShopId())) {
            @Override
            public void success() {
                // Data must be a JSON array of objects, each with string Id and Name fields.
                for (JsonElement e : resp.Data.getAsJsonArray()) {
                    String id = e.getAsJsonObject().get("Id").getAsString();
                    String name = e.getAsJsonObject().get("Name").getAsString();
                    addTab(name, QGPShopPromotionGoodsFragment.getInstance(info.getShopId(), id, name));
                }
            }
        });
    }

    /** The first tab shows once the activity has started. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        show(newGoods);
    }

    /**
     * Appends a button that shows the given fragment; the fragment is created up front but only
     * added to the container when its tab is first shown.
     */
    private void addTab(String name, final Fragment fragment) {
        Button tab = new Button(this);
        tab.setText(name);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(fragment);
            }
        });
        tabs.addView(tab);
    }

    private void show(Fragment fragment) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Hides every fragment the manager holds, the chosen one included, and the same
        // transaction then shows the chosen one again.
        for (Fragment other : getSupportFragmentManager().getFragments()) {
            t.hide(other);
        }
        // A fragment is added only once; an added one is just shown again and keeps its state.
        if (!fragment.isAdded()) {
            t.add(R.id.qgp_shop_container, fragment);
        }
        // commitNow applies the transaction at once, so the fragment is in place before
        // startLoadData runs below.
        t.show(fragment).commitNow();
        // The new-goods fragment reloads each time its tab is shown; promotion tabs load through
        // their own refresh view.
        if (fragment == newGoods) {
            newGoods.startLoadData();
        }
        // After every tab switch, listeners are told the shop header is wholly open, the state in
        // which the enum comment says the tabs allow pulling.
        EventControler.getDefault().post(ShopAppBarLayoutOpenStatus.wholeOpen);
    }
}
