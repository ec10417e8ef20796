/*
 * Shows the ordered sign-up steps for one store and level and marks the step the caller says is
 * current. Both starters build their Intent through one helper, so the extra keys always match
 * what onCreate reads. onCreate sends only storeId and levelId to the steps request. It keeps step
 * to mark the matching row once the reply arrives. A failed or empty reply replaces the screen
 * with the error text.
 */
package com.jh.live.storeenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.live.activitys.PlainScreen;
import com.jh.live.activitys.StroreApplyBaseActivity;
import com.jh.live.storeenter.dto.req.GetStoreEnterStepReq;
import com.jh.live.storeenter.dto.resp.GetStoreEnterStepResp;
import com.jh.live.storeenter.task.GetStoreEnterStepTask;
import com.jh.live.storeenter.utils.StoreType;
import com.jh.live.tasks.callbacks.ICallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a store's sign-up application of one kind (levelId), the current step marked.
 */
public class StoreEnterStepActivity extends StroreApplyBaseActivity {

    private static final String TITLE = "入驻申请";

    /**
     * storeType goes in as a Serializable extra, which an enum is. The isOneLevel, storeType and
     * name extras are written here but not read by onCreate.
     */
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
        // Steps count from 1, so the default of 0 marks no row.
        final int step = i.getIntExtra("step", 0);
        PlainScreen.show(this, TITLE);
        GetStoreEnterStepReq req = new GetStoreEnterStepReq();
        req.setStoreId(i.getStringExtra("storeId"));
        req.setLevelId(i.getStringExtra("levelId"));
        JHTaskExecutor.getInstance().addTask(new GetStoreEnterStepTask(this, req, new ICallBack<GetStoreEnterStepResp>() {
            @Override
            public void success(GetStoreEnterStepResp res) {
                // Same rule as elsewhere: a null, unsuccessful or empty reply goes to fail. The
                // fixed text is used only when the reply itself is null.
                if (res == null || !res.isIsSuccess() || res.getData() == null || res.getData().isEmpty()) {
                    fail(res == null ? "请求异常" : res.getMessage(), false);
                    return;
                }
                List<String> lines = new ArrayList<String>();
                for (int k = 0; k < res.getData().size(); k++) {
                    // Example: data ["A", "B", "C"] with step 2 gives "1. A", "2. B（当前）", "3. C".
                    // A step above the list size marks nothing.
                    lines.add((k + 1) + ". " + res.getData().get(k) + (k + 1 == step ? "（当前）" : ""));
                }
                // No click listener is passed for these rows.
                PlainScreen.showList(StoreEnterStepActivity.this, TITLE, lines, null);
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                PlainScreen.show(StoreEnterStepActivity.this, TITLE, errMsg);
            }
        }));
    }
}
