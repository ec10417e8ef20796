/*
 * Loads the current user's store applications on a background task and reports them to the view
 * callback passed to the constructor. A null or empty levelId sends the applications-list task,
 * whose request is built in its initRequest override. Any other levelId builds the store-service
 * request at once and queues that task instead. Both paths share one callback, which turns a null
 * reply or blank error text into the fixed failure message.
 */
package com.jh.live.personals;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.bean.ContextDTO;
import com.jh.live.fragments.callbacks.IStoreJoinApplyViewCallback;
import com.jh.live.storeenter.dto.req.GetReplyStoresReq;
import com.jh.live.storeenter.task.GetReplyStoresTask;
import com.jh.live.tasks.GetBusinessReplyListTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqBusinessReplyLists;
import com.jh.live.tasks.dtos.results.ResBusinessReplyLists;

/**
 * Loads the signed-in user's store applications for the applications screen.
 */
public class StoreJoinApplyPresenter {

    /**
     * Fallback failure text, used when the reply is null or the task's error text is null or
     * empty.
     */
    private static final String ERRMSG = "获取入驻申请列表失败";

    private final IStoreJoinApplyViewCallback mView;

    public StoreJoinApplyPresenter(Context context, IStoreJoinApplyViewCallback view) {
        mView = view;
    }

    /**
     * The applications of one entrance level (levelId given) come from the sign-up service, all of
     * the user's applications from the store service.
     */
    public void getBusinessApplyList(Context context, final int isOneLevel, final String levelId) {
        // Read once when the method is called; the anonymous request builder below captures this
        // value rather than reading the user again.
        final String userId = ContextDTO.getCurrentUserId();
        ICallBack<ResBusinessReplyLists> callBack = new ICallBack<ResBusinessReplyLists>() {
            @Override
            public void success(ResBusinessReplyLists result) {
                // ICallBack delivers null when the reply could not be parsed, so that case is
                // reported as a failure with isNoNetWork false.
                if (result == null) {
                    mView.failed(ERRMSG, false);
                } else {
                    mView.successed(result);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                mView.failed(TextUtils.isEmpty(errMsg) ? ERRMSG : errMsg, isNoNetWork);
            }
        };
        // TextUtils.isEmpty treats null and "" alike, so both choose the first branch.
        if (TextUtils.isEmpty(levelId)) {
            JHTaskExecutor.getInstance().addTask(new GetBusinessReplyListTask(context, callBack) {
                @Override
                public ReqBusinessReplyLists initRequest() {
                    // levelId is never set on this request; only userId and isOneLevel are sent.
                    ReqBusinessReplyLists req = new ReqBusinessReplyLists();
                    req.setUserId(userId);
                    req.setIsOneLevel(isOneLevel);
                    return req;
                }
            });
        } else {
            GetReplyStoresReq req = new GetReplyStoresReq();
            req.setUserId(userId);
            req.setIsOneLevel(isOneLevel);
            req.setLevelId(levelId);
            // Unlike the first branch, this request is fully built before the task is queued.
            JHTaskExecutor.getInstance().addTask(new GetReplyStoresTask(context, req, callBack));
        }
    }
}
