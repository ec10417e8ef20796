/*
 * Base for goods-mine requests: a subclass constructor fixes the address, body and reply type, and
 * doTask posts the body as JSON and parses the reply into that type. success and fail then forward
 * to the caller's IResult. reply is written in doTask and read in success, so success passes on
 * what the last run parsed.
 */
package com.jh.qgp.goodsmine.task;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.qgp.goodsmine.callback.IResult;
import com.jh.util.GsonUtil;

/**
 * Posts a JSON body to a user service and hands the parsed reply (null if unreadable) to the result.
 */
abstract class QGPMineTask<T> extends JHBaseTask {
    private final String url;
    private final Object body;
    private final Class<T> type;
    private final IResult result;
    private T reply;

    QGPMineTask(String url, Object body, Class<T> type, IResult result) {
        this.url = url;
        this.body = body;
        this.type = type;
        this.result = result;
    }

    @Override
    public void doTask() throws JHException {
        try {
            reply = GsonUtil.parseMessage(ContextDTO.getWebClient().request(url, GsonUtil.format(body)), type);
        } catch (ContextDTO.UnInitiateException e) {
            throw new JHException("网络请求失败");
        }
    }

    @Override
    public void success() {
        result.success(reply);
    }

    @Override
    public void fail(String errorMessage) {
        result.fail(errorMessage);
    }
}
