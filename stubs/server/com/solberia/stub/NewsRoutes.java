/*
 * Web-service stand-in for the platform's info (news) service: a part's news list, newest first,
 * pageSize at a time and before a time when asked (seed data stubs/data/stub/news.json); each
 * article's page; the users' favourites (added, removed; an article that is not in the data is
 * "文章已删除").
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsRoutes implements WebStub.Routes {
    private final Set<String> favourites = new HashSet<>();

    @Override
    public void register(WebStub s) {
        s.on("/INFO/News/GetPartNews", this::partNews);
        s.on("/INFO/News/Html/*", r -> {
            JsonObject n = news(r.path.substring(r.path.lastIndexOf('/') + 1).replace(".html", ""));
            if (n == null) return null;
            return WebStub.html(n.get("Title").getAsString(),
                    n.has("Content") ? n.get("Content").getAsString() : "<p>" + n.get("Title").getAsString() + "</p>");
        });
        s.on("/INFO/Favorite/Add", r -> favourite(r, true));
        s.on("/INFO/Favorite/Remove", r -> favourite(r, false));
    }

    private static JsonObject news(String id) {
        for (JsonElement e : WebStub.obj("news").getAsJsonArray("news"))
            if (e.getAsJsonObject().get("NewsId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private Object partNews(WebStub.Req r) {
        int size = Integer.parseInt(r.p("pageSize"));
        Instant before = r.p("before") == null ? Instant.MAX : Instant.ofEpochMilli(Long.parseLong(r.p("before")));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : WebStub.obj("news").getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (Instant.parse(n.get("PublishTime").getAsString()).isBefore(before)) all.add(n);
        }
        all.sort((a, b) -> b.get("PublishTime").getAsString().compareTo(a.get("PublishTime").getAsString()));
        JsonArray page = new JsonArray();
        for (JsonObject n : all.subList(0, Math.min(size, all.size()))) {
            JsonObject item = n.deepCopy();
            item.remove("Content");
            page.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("NewsInfoDTOs", page);
        if (page.size() > 0) out.add("Modifytime", page.get(0).getAsJsonObject().get("PublishTime"));
        return out;
    }

    private synchronized Object favourite(WebStub.Req r, boolean add) {
        String user = r.p("UserId"), id = r.p("NewsId");
        if (user == null || user.isEmpty()) return WebStub.result(false, "请先登录");
        if (news(id) == null) return WebStub.result(!add, "文章已删除");
        String key = user + "/" + id;
        if (add) {
            favourites.add(key);
            return WebStub.result(true, "收藏成功");
        }
        return favourites.remove(key) ? WebStub.result(true, "取消收藏") : WebStub.result(false, "未收藏");
    }
}
