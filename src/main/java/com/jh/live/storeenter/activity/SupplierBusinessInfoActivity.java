/*
 * Shows one store's supplier screen from two Intent extras: the store id and whether editing is
 * allowed. Both go into a fixed text layout; nothing is loaded from the network here.
 */
package com.jh.live.storeenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.live.activitys.PlainScreen;

/**
 * The store's suppliers (plainest screen): the store, and whether they can be edited (1) or only
 * viewed (0).
 */
public class SupplierBusinessInfoActivity extends Activity {

    private static final String STORE_ID = "storeId", EDIT = "edit";

    public static void startActivity(Context context, String storeId, int edit) {
        Intent i = new Intent(context, SupplierBusinessInfoActivity.class);
        i.putExtra(STORE_ID, storeId);
        i.putExtra(EDIT, edit);
        PlainScreen.start(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an edit value of exactly 1 shows the editable label. A missing extra defaults to 0
        // and shows view-only.
        PlainScreen.show(this, "供货来源", "门店：" + getIntent().getStringExtra(STORE_ID),
                getIntent().getIntExtra(EDIT, 0) == 1 ? "可编辑" : "仅查看");
    }
}
