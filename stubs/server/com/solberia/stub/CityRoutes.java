/*
 * Stand-in endpoints of the platform's city service: the city list, and the city of a
 * location fix (the nearest seed city within 100 km).
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GetCurrentCity keeps the seed city at the smallest great-circle distance strictly under 100 km.
 * A fix 100 km or more from every city fails, and so does a fix with latitude beyond ±90 or
 * longitude beyond ±180, since km rejects only the fix's own coordinates.
 */
public class CityRoutes implements WebStub.Routes {
    private static final String BASE = "/IuStore/Pelmedor.AMP.Store.SV.CitySV.svc/";

    @Override
    public void register(WebStub s) {
        s.on(BASE + "GetCityList", r -> {
            JsonObject out = WebStub.result(true, "");
            JsonArray list = new JsonArray();
            for (JsonElement c : cities()) list.add(city(c.getAsJsonObject()));
            out.add("Content", list);
            return out;
        });
        s.on(BASE + "GetCurrentCity", r -> {
            JsonObject req = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            if (!req.has("UserId") || req.get("UserId").getAsString().isEmpty())
                return WebStub.result(false, "UserId is empty");
            double lat = req.get("Lat").getAsDouble(), lon = req.get("Lon").getAsDouble();
            JsonObject best = null;
            double bestKm = 100;
            for (JsonElement e : cities()) {
                JsonObject c = e.getAsJsonObject();
                double km = km(lat, lon, c.get("Lat").getAsDouble(), c.get("Lon").getAsDouble());
                if (km < bestKm) { bestKm = km; best = c; }
            }
            if (best == null) return WebStub.result(false, "no city at this location");
            JsonObject out = WebStub.result(true, "");
            out.add("Content", city(best));
            return out;
        });
    }

    private static JsonArray cities() {
        return WebStub.obj("city").getAsJsonArray("cities");
    }

    private static JsonObject city(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("Name", c.get("Name"));
        o.add("Code", c.get("Code"));
        return o;
    }

    /** Great-circle distance; a coordinate outside the globe (360) is far from every city. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        if (Math.abs(lat1) > 90 || Math.abs(lon1) > 180) return Double.MAX_VALUE;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.sin((p2 - p1) / 2) * Math.sin((p2 - p1) / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(Math.toRadians(lon2 - lon1) / 2) * Math.sin(Math.toRadians(lon2 - lon1) / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
