package com.jh.live.storeenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.live.activitys.StroreApplyBaseActivity;
import com.jh.live.storeenter.utils.StoreType;

/**
 * One step of a store's sign-up application.
 */
public class StoreEnterStepActivity extends StroreApplyBaseActivity {

    private static Intent intent(Context context, String storeId, int isOneLevel, String levelId,
                                 StoreType storeType, String name, int step) {
        Intent intent = new Intent(context, StoreEnterStepActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("isOneLevel", isOneLevel);
        intent.putExtra("levelId", levelId);
        intent.putExtra("storeType", storeType);
        intent.putExtra("name", name);
        intent.putExtra("step", step);
        return intent;
    }

    public static void startActivity(Context context, String storeId, int isOneLevel, String levelId,
                                     StoreType storeType, String name, int step) {
        context.startActivity(intent(context, storeId, isOneLevel, levelId, storeType, name, step));
    }

    public static void startForResultActivity(Activity activity, int requestCode, String storeId, int isOneLevel,
                                              String levelId, StoreType storeType, String name, int step) {
        activity.startActivityForResult(intent(activity, storeId, isOneLevel, levelId, storeType, name, step), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        showInfo("入驻申请", "storeId: " + i.getStringExtra("storeId"), "isOneLevel: " + i.getIntExtra("isOneLevel", 0),
                "levelId: " + i.getStringExtra("levelId"), "storeType: " + i.getSerializableExtra("storeType"),
                "name: " + i.getStringExtra("name"), "step: " + i.getIntExtra("step", 0));
    }
}
