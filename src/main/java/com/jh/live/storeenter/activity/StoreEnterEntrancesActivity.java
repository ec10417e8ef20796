/*
 * Lists the kinds of business that can sign up for the current app and opens the matching
 * application list on a tap. onCreate shows an empty titled screen, then queues the entrances
 * request. A usable reply becomes a list of names. Any failure, or a reply without entries,
 * replaces the screen with the error text. Each tapped row maps back by position to its entry's
 * level and name.
 */
package com.jh.live.storeenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.live.activitys.PlainScreen;
import com.jh.live.activitys.StroreApplyBaseActivity;
import com.jh.live.storeenter.dto.req.GetStoreEnterEntrancesReq;
import com.jh.live.storeenter.dto.resp.GetStoreEnterEntrancesResp;
import com.jh.live.storeenter.task.GetStoreEnterEntrancesTask;
import com.jh.live.tasks.callbacks.ICallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of business that can settle in on the platform; a tap opens the user's applications
 * of that kind.
 */
public class StoreEnterEntrancesActivity extends StroreApplyBaseActivity {

    /**
     * Shared by the loading, error and list screens so the title stays the same across all three.
     */
    private static final String TITLE = "立即入驻";

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, StoreEnterEntrancesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this, TITLE);
        GetStoreEnterEntrancesReq req = new GetStoreEnterEntrancesReq();
        // The entrances offered depend on the running app's id.
        req.setAppId(AppSystem.getInstance().getAppId());
        JHTaskExecutor.getInstance().addTask(new GetStoreEnterEntrancesTask(this, req,
                new ICallBack<GetStoreEnterEntrancesResp>() {
                    @Override
                    public void success(GetStoreEnterEntrancesResp res) {
                        // A null reply, a reply not marked successful, or a null or empty list is
                        // all treated as failure. The fixed text is used only for a null reply;
                        // otherwise the server's message is shown, whatever it holds.
                        if (res == null || !res.isIsSuccess() || res.getData() == null || res.getData().isEmpty()) {
                            fail(res == null ? "请求异常" : res.getMessage(), false);
                            return;
                        }
                        showEntrances(res.getData());
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        // The no-network flag is ignored; only the text is shown.
                        PlainScreen.show(StoreEnterEntrancesActivity.this, TITLE, errMsg);
                    }
                }));
    }

    private void showEntrances(final List<GetStoreEnterEntrancesResp.Entrance> entrances) {
        List<String> names = new ArrayList<String>();
        // Names are added in list order, so a row's position is also its index in entrances.
        for (GetStoreEnterEntrancesResp.Entrance e : entrances) {
            names.add(e.getName());
        }
        PlainScreen.showList(this, TITLE, names, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetStoreEnterEntrancesResp.Entrance e = entrances.get(position);
                // No store id is passed; the next screen gets only the entrance's level flag,
                // level id and name.
                RecruitmentListActivity.startActiviy(StoreEnterEntrancesActivity.this, null,
                        e.getIsOneLevel(), e.getLevelId(), e.getName());
            }
        });
    }
}
