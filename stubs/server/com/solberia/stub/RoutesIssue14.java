/*
 * Stand-in for the mall service's shop lists (new goods, promotions and their goods, by page) and for
 * the user and employee info services the nickname screen changes. Data from issue14.json; changes are kept.
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;

public class RoutesIssue14 implements WebStub.Routes {
    private static final String SV = "/BTP/Jinher.AMP.BTP.SV.CommoditySV.svc/";

    @Override
    public void register(WebStub s) {
        s.on(SV + "GetShopNewCommodities", r -> {
            JsonObject shop = shop(r.p("shopId"));
            if (shop == null) return WebStub.result(false, "店铺不存在");
            JsonArray all = shop.getAsJsonArray("newGoods");
            return ok(page(all, 0, all.size(), r));
        });
        s.on(SV + "GetShopPromotions", r -> {
            JsonObject shop = shop(r.p("shopId"));
            if (shop == null) return WebStub.result(false, "店铺不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : shop.getAsJsonArray("promotions")) {
                JsonObject p = new JsonObject();
                p.add("Id", e.getAsJsonObject().get("Id"));
                p.add("Name", e.getAsJsonObject().get("Name"));
                out.add(p);
            }
            return ok(out);
        });
        s.on(SV + "GetPromotionCommodities", r -> {
            JsonObject shop = shop(r.p("shopId")), promo = null;
            if (shop != null) for (JsonElement e : shop.getAsJsonArray("promotions"))
                if (e.getAsJsonObject().get("Id").getAsString().equals(r.p("promotionId"))) promo = e.getAsJsonObject();
            if (promo == null) return WebStub.result(false, "促销不存在");
            int page = Integer.parseInt(r.p("pageIndex")), size = Integer.parseInt(r.p("pageSize"));
            int count = promo.get("Count").getAsInt();
            if (page > 1 && (page - 1) * size >= count) return WebStub.result(false, "没有更多商品了");
            JsonObject commodities = new JsonObject();
            commodities.add("Items", page(shop.getAsJsonArray("newGoods"), promo.get("From").getAsInt(), count, r));
            JsonObject d = new JsonObject();
            d.addProperty("StartTime", millis(promo.get("StartTime").getAsString()));
            d.addProperty("EndTIme", millis(promo.get("EndTime").getAsString()));
            d.add("Commodities", commodities);
            return ok(d);
        });
        s.on("/CBC/Jinher.AMP.CBC.SV.UserSV.svc/UpdateUserInfo", r -> {
            JsonObject modify = r.json().getAsJsonObject().getAsJsonObject("ModifyDTO");
            JsonElement id = modify.get("ID");
            JsonObject user = id == null || id.isJsonNull() ? null
                    : WebStub.obj("issue14").getAsJsonObject("users").getAsJsonObject(id.getAsString());
            if (user == null) return WebStub.result(false, "用户不存在");
            for (JsonElement e : modify.getAsJsonArray("List"))
                user.add(e.getAsJsonObject().get("Key").getAsString(), e.getAsJsonObject().get("Value"));
            return WebStub.result(true, "修改成功");
        });
        s.on("/EBC/Jinher.AMP.EBC.SV.EmployeeSV.svc/UpdateEmployeeInfo", r -> {
            JsonObject employee = WebStub.obj("issue14").getAsJsonObject("employees").getAsJsonObject(r.p("EmployeeId"));
            if (employee == null) return WebStub.result(false, "员工不存在");
            employee.addProperty(r.p("Key"), r.p("Value"));
            return WebStub.result(true, "修改成功");
        });
    }

    private static JsonObject shop(String id) {
        return id == null ? null : WebStub.obj("issue14").getAsJsonObject("shops").getAsJsonObject(id);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = WebStub.result(true, "");
        o.add("Data", data);
        return o;
    }

    /** Page pageIndex (from 1) of pageSize items among count goods from index from. */
    private static JsonArray page(JsonArray goods, int from, int count, WebStub.Req r) {
        int size = Integer.parseInt(r.p("pageSize")), start = (Integer.parseInt(r.p("pageIndex")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(start + size, count); i++) {
            JsonArray g = goods.get(from + i).getAsJsonArray();
            JsonObject item = new JsonObject();
            item.add("Id", g.get(0));
            item.add("Name", g.get(1));
            item.add("Price", g.get(2));
            out.add(item);
        }
        return out;
    }

    private static long millis(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
