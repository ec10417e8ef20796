/*
 * Stand-in for the live server services the camera screens call: the upload speed test, which counts
 * the bytes it receives, and the live server's stream statistics, which give the speed samples of
 * the camera streams in stubs/data/stub/liveserver.json (bits per second), one after another per poll.
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class LiveServerRoutes implements WebStub.Routes {

    private final Map<String, Integer> polls = new HashMap<>();

    @Override
    public void register(WebStub s) {
        s.on("/Server/SpeedTest/upload", r -> {
            int length = r.body.length();
            JsonObject o = WebStub.result(length > 0, length > 0 ? "上传成功" : "没有收到数据");
            o.addProperty("Length", length);
            return o;
        });
        s.on("/Server/Streams/getOnLineSpeed", r -> {
            String key = r.p("streamKey");
            JsonObject streams = WebStub.obj("liveserver").getAsJsonObject("streams");
            JsonArray samples = key == null || !streams.has(key) ? new JsonArray() : streams.getAsJsonArray(key);
            JsonArray list = new JsonArray();
            if (samples.size() > 0) {
                int n;
                synchronized (polls) {
                    n = polls.merge(key, 1, Integer::sum) - 1;
                }
                JsonObject stream = new JsonObject();
                stream.add("Speed", samples.get(n % samples.size()));
                list.add(stream);
            }
            JsonObject o = WebStub.result(list.size() > 0, list.size() > 0 ? "成功" : "该摄像机没有推流");
            o.add("StreamList", list);
            return o;
        });
    }
}
