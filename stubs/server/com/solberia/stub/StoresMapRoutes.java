/*
 * Stand-in endpoints of the platform's stores map service: the map filter
 * configuration, the stores near a point (nearest first, one page), a keyword search whose head
 * is GBK-URL-encoded, and the images they name.
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class StoresMapRoutes implements WebStub.Routes {
    private static final String BASE = "/IuStore/Pelmedor.AMP.Store.SV.StoreMapSV.svc/";

    @Override
    public void register(WebStub s) {
        s.on(BASE + "GetMapFilter", r -> {
            JsonObject req = r.json() == null ? null : r.json().getAsJsonObject().getAsJsonObject("requestDto");
            if (req == null || !req.has("AppId")) return WebStub.result(false, "AppId is missing");
            JsonObject cfg = WebStub.obj("storesmap").getAsJsonObject("filter").deepCopy();
            for (String group : new String[] {"OnLineStatus", "BusinessType"})
                for (JsonElement t : cfg.getAsJsonObject(group).getAsJsonArray("TypeList"))
                    for (JsonElement i : t.getAsJsonObject().getAsJsonArray("SubItems")) url(i.getAsJsonObject(), "ImageMapUrl");
            return cfg;
        });
        s.on(BASE + "GetStoreInfoBySearch", r -> {
            JsonObject req = r.json().getAsJsonObject();
            double lat = req.get("Latitude").getAsDouble(), lon = req.get("Longitude").getAsDouble();
            int page = Math.max(1, req.get("PageIndex").getAsInt()), size = req.get("PageSize").getAsInt();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : WebStub.obj("storesmap").getAsJsonArray("stores")) {
                JsonObject st = e.getAsJsonObject().deepCopy();
                double km = km(lat, lon, st.get("OrdinateLat").getAsDouble(), st.get("OrdinateLon").getAsDouble());
                st.addProperty("km", km);
                st.addProperty("RealDistance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                url(st, "StoreImage");
                all.add(st);
            }
            all.sort(Comparator.comparingDouble(o -> o.get("km").getAsDouble()));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(all.get(i));
            JsonObject out = WebStub.result(true, "");
            out.addProperty("Total", all.size());
            out.add("Data", data);
            return out;
        });
        s.on(BASE + "SearchStores", r -> {
            String kw = r.p("keyword") == null ? "" : r.p("keyword");
            JsonArray hits = new JsonArray();
            for (JsonElement e : WebStub.obj("storesmap").getAsJsonArray("stores"))
                if (e.getAsJsonObject().get("StoreName").getAsString().contains(kw)) hits.add(e);
            JsonObject head = new JsonObject();
            head.addProperty("Total", hits.size());
            head.addProperty("Keyword", kw);
            JsonObject out = new JsonObject();
            out.addProperty("Head", URLEncoder.encode(head.toString(), "GBK"));
            out.addProperty("ObjA_Price", "[]");
            out.addProperty("ObjCollection", hits.toString());
            out.addProperty("Paragraph", kw);
            return out;
        });
        s.on("/IuStore/img/map/*", r -> {
            try (InputStream in = StoresMapRoutes.class.getResourceAsStream("/stub/storesmap/" + r.path.substring(r.path.lastIndexOf('/') + 1))) {
                return in == null ? null : in.readAllBytes();
            }
        });
    }

    /** A file name becomes the address of the image route. */
    private static void url(JsonObject o, String key) {
        if (o.has(key) && !o.get(key).getAsString().isEmpty() && !o.get(key).getAsString().startsWith("http"))
            o.addProperty(key, "http://127.0.0.1:" + WebStub.port() + "/IuStore/img/map/" + o.get(key).getAsString());
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
        return 6371 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
    }
}
