/*
 * Queues a task that posts a stream key to the live server, parses the reply into GetOnLineSpeed
 * and hands either the result or an error message to the callback. doTask stores the result and an
 * offline flag in the task's own fields, and success or fail read them afterwards.
 */
package com.jh.utils;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.callback.SpeedCallback;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.dto.GetOnLineSpeed;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

/**
 * Asks the live server for the statistics of a camera's stream.
 */
public class NetRequset {

    /**
     * The stream of key (mac_no); the result comes back on the main thread.
     */
    public static void getSpeed(final Context context, final String key, final SpeedCallback<GetOnLineSpeed> callback) {
        JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
            private GetOnLineSpeed result;
            // Set only when the device has no network, so fail can tell the callback that the
            // failure came from being offline.
            private boolean noNet;

            @Override
            public void doTask() throws JHException {
                if (!NetStatus.hasNet(context)) {
                    noNet = true;
                    throw new JHException("网络连接失败");
                }
                try {
                    String url = AddressConfig.getInstance().getAddress("ServerAddress") + "Streams/getOnLineSpeed";
                    // The key goes through Gson so it is quoted and escaped: abc becomes
                    // {"streamKey":"abc"}.
                    String reply = ContextDTO.getWebClient().request(url, "{\"streamKey\":" + GsonUtil.format(key) + "}");
                    result = GsonUtil.parseMessage(reply, GetOnLineSpeed.class);
                } catch (ContextDTO.UnInitiateException e) {
                    throw new JHException("请求异常");
                }
                // A blank or unparsable reply leaves result null, and that is reported as a
                // failure instead of being passed to success.
                if (result == null) {
                    throw new JHException("获取拉流速度失败");
                }
            }

            @Override
            public void success() {
                callback.success(result);
            }

            @Override
            public void fail(String errorMessage) {
                callback.fail(errorMessage, noNet);
            }
        });
    }
}
