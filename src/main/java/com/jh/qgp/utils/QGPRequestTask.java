package com.jh.qgp.utils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.qgpgoodscomponentnew.dto.QGPResp;
import com.jh.util.GsonUtil;

/**
 * A request to a mall service method with a JSON body; a reply that is not a success fails with
 * its message.
 */
public abstract class QGPRequestTask extends JHBaseTask {
    private final String method;
    private final Object body;
    /**
     * Set by doTask. In success it is non-null with IsSuccess true.
     */
    protected QGPResp resp;

    public QGPRequestTask(String method, Object body) {
        this.method = method;
        this.body = body;
    }

    @Override
    public void doTask() throws JHException {
        String text;
        try {
            text = ContextDTO.getWebClient().request(HttpUtils.getBtpService(method), GsonUtil.format(body));
        } catch (ContextDTO.UnInitiateException e) {
            throw new JHException("网络请求失败");
        }
        resp = GsonUtil.parseMessage(text, QGPResp.class);
        // An unparseable reply fails with a data error rather than passing null on.
        if (resp == null) {
            throw new JHException("数据错误");
        }
        if (!resp.IsSuccess) {
            // The service's own message becomes the failure message.
            throw new JHException(resp.Message);
        }
    }
}
