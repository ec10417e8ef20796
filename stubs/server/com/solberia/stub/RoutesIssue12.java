/*
 * Web-service stand-in, issue 12 (personal page, news): a part's news list, newest first, 
 * pageSize at a time and before a time when asked (seed data stubs/data/stub/issue12.json); each
 * article's page; the users' favourites (added, removed; an article that is not in the data is
 * "文章已删除"); the org-user check (the organisation's users in the data); a user's stores.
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

public class RoutesIssue12 implements WebStub.Routes {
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
        s.on("/EBC/OrgUser/GetOrgUser", r -> {
            JsonObject q = r.json().getAsJsonObject();
            JsonElement users = WebStub.obj("issue12").getAsJsonObject("orgUsers").get(q.get("OrgId").getAsString());
            boolean ok = users != null && users.getAsJsonArray().contains(q.get("UserId"));
            return WebStub.result(ok, ok ? "组织用户" : "不是该组织的用户");
        });
        s.on("/IuStore/Store/GetUserStores", r -> {
            String userId = r.p("UserId");
            JsonArray out = new JsonArray();
            for (JsonElement e : WebStub.obj("issue12").getAsJsonArray("stores"))
                if (e.getAsJsonObject().get("UserId").getAsString().equals(userId)) out.add(e);
            return out;
        });
    }

    private static JsonObject news(String id) {
        for (JsonElement e : WebStub.obj("issue12").getAsJsonArray("news"))
            if (e.getAsJsonObject().get("NewsId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private Object partNews(WebStub.Req r) {
        int size = Integer.parseInt(r.p("pageSize"));
        Instant before = r.p("before") == null ? Instant.MAX : Instant.ofEpochMilli(Long.parseLong(r.p("before")));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : WebStub.obj("issue12").getAsJsonArray("news")) {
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
