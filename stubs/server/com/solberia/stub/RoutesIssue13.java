/*
 * Stand-in for the mall (BTP) commodity service of the goods detail page, and its web pages and
 * pictures. Goods come from issue13.json; what users claim, remind, appoint and put in the cart is kept.
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

public class RoutesIssue13 implements WebStub.Routes {
    private static final String SV = "/BTP/Jinher.AMP.BTP.SV.CommoditySV.svc/";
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
            for (JsonElement e : WebStub.obj("issue13").getAsJsonArray("goods")) {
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
        s.on("/BTP/Content/*", r -> png(r.path));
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
        for (JsonElement e : WebStub.obj("issue13").getAsJsonArray("goods"))
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject coupon(String id) {
        for (JsonElement e : WebStub.obj("issue13").getAsJsonArray("goods")) {
            JsonArray cs = e.getAsJsonObject().getAsJsonArray("Coupons");
            if (cs != null) for (JsonElement c : cs)
                if (c.getAsJsonObject().get("Id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement list(String table, String id) {
        JsonElement l = WebStub.obj("issue13").getAsJsonObject(table).get(id);
        return l == null ? new JsonArray() : l;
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
                WebStub.obj("issue13").getAsJsonArray("vipUsers").contains(new com.google.gson.JsonPrimitive(String.valueOf(user))));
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

    /** A small solid picture, its colour from the name. */
    private static byte[] png(String name) throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x40 + (name.hashCode() & 0x7F), 0x80, 0xC0).getRGB();
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
