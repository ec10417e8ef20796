/*
 * Stand-in for the store services the store detail page calls (issue 6): the store's live sources
 * (pager and strip), its three safety sections, its small image, its share text and link, and the
 * report contact of the shop's app, all from stubs/data/stub/issue6.json. Addresses in the data are
 * relative to the store service and are made whole here; img/WxH/name.png is served as a solid
 * picture of that size whose colour comes from the name.
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class RoutesIssue6 implements WebStub.Routes {

    private static final String IU = "/IuStore/", SV = IU + "Pelmedor.AMP.Store.SV.StoreSV.svc/";

    @Override
    public void register(WebStub s) {
        s.on(SV + "getLiveStoreLiveDetail", r -> sources(r, true));
        s.on(SV + "getLiveStoreVideoList", r -> sources(r, false));
        s.on(SV + "getLiveStoreLevel", r -> safe(r, "level"));
        s.on(SV + "getLiveStoreFoodSafe", r -> safe(r, "foodSafe"));
        s.on(SV + "getLiveStoreFrom", r -> safe(r, "supplier"));
        s.on(SV + "getStoreDetailSmallImage", r -> {
            JsonObject st = store(r.p("storeId"));
            if (st == null) return notFound();
            JsonObject o = WebStub.result(true, "成功"), img = st.getAsJsonObject("smallImage");
            for (String k : new String[]{"img", "url"}) {
                String v = img.get(k).getAsString();
                o.addProperty(k, v.isEmpty() ? "" : abs(v));
            }
            return o;
        });
        s.on(SV + "getLiveStoreShared", r -> {
            JsonObject st = store(r.p("storeId"));
            if (st == null) return notFound();
            JsonObject o = WebStub.result(true, "成功");
            o.addProperty("shareContent", "我在看「" + st.get("storeName").getAsString() + "」的" + st.get("title").getAsString());
            o.addProperty("shareUrl", abs("share/store.html?storeId=" + r.p("storeId") + "&appId=" + r.p("appId")
                    + "&userId=" + r.p("userId")));
            return o;
        });
        s.on(SV + "getLiveStoreReportInfo", r -> {
            JsonElement rep = data().getAsJsonObject("reports").get(String.valueOf(r.p("shopAppId")));
            if (rep == null) return WebStub.result(false, "暂无举报信息");
            JsonObject o = WebStub.result(true, "成功");
            for (String k : rep.getAsJsonObject().keySet()) o.add(k, rep.getAsJsonObject().get(k));
            return o;
        });
        s.on(IU + "img/*", r -> {
            String[] parts = r.path.substring((IU + "img/").length()).split("/");
            String[] wh = parts[0].split("x");
            return png(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), parts[parts.length - 1].hashCode());
        });
    }

    /** The store's sources; the pager gets the online ones only, with the store's live settings. */
    private Object sources(WebStub.Req r, boolean pager) {
        JsonObject st = store(r.p("storeId"));
        if (st == null) return notFound();
        JsonArray list = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("sources")) {
            JsonObject src = e.getAsJsonObject().deepCopy();
            if (pager && src.get("liveLine").getAsInt() != 1) continue;
            src.addProperty("equipmentImgUrl", abs(src.get("equipmentImgUrl").getAsString()));
            list.add(src);
        }
        JsonObject o = WebStub.result(true, "成功");
        o.add("datas", list);
        o.add("title", st.get("title"));
        if (pager) {
            o.add("layType", st.get("layType"));
            o.add("businessHours", st.get("businessHours"));
            if (st.has("liveOfflineImage")) o.addProperty("liveOfflineImage", abs(st.get("liveOfflineImage").getAsString()));
            o.addProperty("storeIcon", abs(st.get("storeIcon").getAsString()));
        }
        return o;
    }

    private Object safe(WebStub.Req r, String kind) {
        JsonObject st = store(r.p("storeId"));
        if (st == null) return notFound();
        JsonObject sec = st.getAsJsonObject("safe").getAsJsonObject(kind), o = WebStub.result(true, "成功");
        o.add("title", sec.get("title"));
        o.add("name", sec.get("name"));
        JsonArray images = new JsonArray();
        for (JsonElement e : sec.getAsJsonArray("imagList")) images.add(abs(e.getAsString()));
        o.add("imagList", images);
        return o;
    }

    private static JsonObject data() {
        return WebStub.obj("issue6");
    }

    private static JsonObject store(String id) {
        JsonElement st = id == null ? null : data().getAsJsonObject("stores").get(id);
        return st == null ? null : st.getAsJsonObject();
    }

    private static JsonObject notFound() {
        return WebStub.result(false, "门店不存在");
    }

    private static String abs(String path) {
        return "http://127.0.0.1:" + WebStub.port() + IU + path;
    }

    /** A w x h PNG of one colour. */
    static byte[] png(int w, int h, int seed) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] rgb = {(byte) (seed >> 16), (byte) (seed >> 8), (byte) seed};
        try (OutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes());
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
