/*
 * Stand-in for the mall (BTP) commodity service: the goods detail page's goods and its web pages and
 * pictures, and the shop lists (new goods, promotions and their goods, by page). Goods and shops come
 * from mall.json; what users claim, remind, appoint and put in the cart is kept.
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MallRoutes implements WebStub.Routes {
    private static final String SV = "/BTP/Pelmedor.AMP.BTP.SV.CommoditySV.svc/";
    /** "user|id" of claimed coupons, arrival and second-kill reminders, appointments. */
    private final Set<String> coupons = new HashSet<>(), reminds = new HashSet<>(), secKill = new HashSet<>(),
            appointed = new HashSet<>();
    private final Map<String, Integer> carts = new HashMap<>();

    @Override
    public void register(WebStub s) {
        s.on(SV + "GetCommodityDetail", r -> {
            JsonObject g = goods(r.p("commodityId"));
            return g == null ? WebStub.result(false, "商品不存在") : ok("", detail(g, r.p("userId")));
        });
        s.on(SV + "GetCommoditySuits", r -> ok("", list("suits", r.p("commodityId"))));
        s.on(SV + "GetCommodityScores", r -> ok("", list("scores", r.p("commodityId"))));
        s.on(SV + "GetRecommendCommodities", r -> {
            JsonObject me = goods(r.p("commodityId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : WebStub.obj("mall").getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (me != null && g.get("AppId").equals(me.get("AppId")) && !g.equals(me)) {
                    JsonObject o = new JsonObject();
                    o.add("Id", g.get("Id"));
                    o.add("Name", g.get("Name"));
                    o.add("Price", g.get("Price"));
                    out.add(o);
                }
            }
            return ok("", out);
        });
        s.on(SV + "DrawCoupon", r -> {
            String user = r.p("userId"), id = r.p("couponId");
            JsonObject coupon = coupon(id);
            if (user == null || user.isEmpty()) return WebStub.result(false, "请先登录");
            if (coupon == null) return WebStub.result(false, "优惠券不存在");
            if (!coupons.add(user + "|" + id)) return WebStub.result(false, "您已领取过该优惠券");
            JsonObject got = coupon.deepCopy();
            got.addProperty("Received", true);
            return ok("领取成功", got);
        });
        s.on(SV + "AddShoppingCart", r -> {
            String user = r.p("userId");
            JsonObject g = goods(r.p("commodityId"));
            if (user == null || user.isEmpty() || g == null) return WebStub.result(false, "加入购物车失败");
            if (stock(g, r.p("skuId")) <= 0) return WebStub.result(false, "库存不足");
            int n = carts.merge(user, Integer.parseInt(r.p("count")), Integer::sum);
            return ok("已加入购物车，共" + n + "件", new com.google.gson.JsonPrimitive(n));
        });
        s.on(SV + "SetArriveRemind", r -> mark(reminds, r, "到货后将通知您"));
        s.on(SV + "SetSecKillRemind", r -> mark(secKill, r, "开抢前将提醒您"));
        s.on(SV + "Appoint", r -> {
            JsonObject res = mark(appointed, r, "预约成功");
            if (res.get("IsSuccess").getAsBoolean()) res.addProperty("Data", appointCount(goods(r.p("commodityId"))));
            return res;
        });
        s.on(SV + "GetShopNewCommodities", r -> {
            JsonObject shop = shop(r.p("shopId"));
            if (shop == null) return WebStub.result(false, "店铺不存在");
            JsonArray all = shop.getAsJsonArray("newGoods");
            return ok("", page(all, 0, all.size(), r));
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
            return ok("", out);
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
            return ok("", d);
        });
        s.on("/BTP/Content/*", r -> WebStub.png(8, 8, new Color(0x40 + (r.path.hashCode() & 0x7F), 0x80, 0xC0).getRGB()));
        s.on("/BTP/*", r -> WebStub.html(r.path.substring(5), "<p>" + r.query + "</p>"));
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = WebStub.result(true, message);
        o.add("Data", data);
        return o;
    }

    private JsonObject mark(Set<String> set, WebStub.Req r, String message) {
        String user = r.p("userId");
        if (user == null || user.isEmpty() || goods(r.p("commodityId")) == null) return WebStub.result(false, "操作失败");
        set.add(user + "|" + r.p("commodityId"));
        return WebStub.result(true, message);
    }

    private static JsonObject goods(String id) {
        for (JsonElement e : WebStub.obj("mall").getAsJsonArray("goods"))
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject coupon(String id) {
        for (JsonElement e : WebStub.obj("mall").getAsJsonArray("goods")) {
            JsonArray cs = e.getAsJsonObject().getAsJsonArray("Coupons");
            if (cs != null) for (JsonElement c : cs)
                if (c.getAsJsonObject().get("Id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement list(String table, String id) {
        JsonElement l = WebStub.obj("mall").getAsJsonObject(table).get(id);
        return l == null ? new JsonArray() : l;
    }

    private static JsonObject shop(String id) {
        return id == null ? null : WebStub.obj("mall").getAsJsonObject("shops").getAsJsonObject(id);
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

    private static int stock(JsonObject g, String skuId) {
        if (g.has("Skus")) for (JsonElement e : g.getAsJsonArray("Skus"))
            if (e.getAsJsonObject().get("Id").getAsString().equals(skuId)) return e.getAsJsonObject().get("Stock").getAsInt();
        return g.get("Stock").getAsInt();
    }

    private int appointCount(JsonObject g) {
        int n = g.has("AppointCount") ? g.get("AppointCount").getAsInt() : 0;
        for (String k : appointed) if (k.endsWith("|" + g.get("Id").getAsString())) n++;
        return n;
    }

    /** The goods as this user sees it, with addresses made absolute. */
    private JsonObject detail(JsonObject g, String user) {
        JsonObject d = g.deepCopy();
        String base = "http://127.0.0.1:" + WebStub.port() + "/BTP/", key = user + "|" + g.get("Id").getAsString();
        for (String f : new String[]{"AppIcon", "VideoUrl", "VideoPic", "YunjingUrl", "OnliveUrl"})
            if (d.has(f)) d.addProperty(f, base + d.get(f).getAsString());
        JsonArray pics = new JsonArray();
        for (JsonElement p : d.getAsJsonArray("Pictures")) pics.add(base + p.getAsString());
        d.add("Pictures", pics);
        if (d.has("Skus")) for (JsonElement e : d.getAsJsonArray("Skus")) {
            JsonObject sku = e.getAsJsonObject();
            if (sku.has("Pic")) sku.addProperty("Pic", base + sku.get("Pic").getAsString());
        }
        if (d.has("VipPromotion")) d.getAsJsonObject("VipPromotion").addProperty("IsVip",
                WebStub.obj("mall").getAsJsonArray("vipUsers").contains(new com.google.gson.JsonPrimitive(String.valueOf(user))));
        if (d.has("Coupons")) for (JsonElement c : d.getAsJsonArray("Coupons"))
            c.getAsJsonObject().addProperty("Received", coupons.contains(user + "|" + c.getAsJsonObject().get("Id").getAsString()));
        d.addProperty("Remind", reminds.contains(key));
        d.addProperty("SecKillRemind", secKill.contains(key));
        d.addProperty("Appointed", appointed.contains(key));
        d.addProperty("AppointCount", appointCount(g));
        if (d.has("SecKillStartsIn")) {
            long start = System.currentTimeMillis() + d.get("SecKillStartsIn").getAsLong() * 1000;
            d.addProperty("SecKillStart", start);
            d.addProperty("SecKillEnd", start + d.get("SecKillLasts").getAsLong() * 1000);
        }
        return d;
    }

}
