/*
 * Stand-in for the platform's live store service (IuStore): store sign-up, claim, cameras and live
 * sources, camera cloud and Ezviz, recordings, the pay page of the user's unpaid cameras (it takes no
 * payment), store browse, comments, user live rights, a user's stores; the camera installation guide
 * page; and what the store detail page calls: the store's live sources (pager and strip), its three
 * safety sections, its small image, its share text and link, and the report contact of the shop's app.
 * Each reply is computed from stubs/data/stub/livestore.json and from what was submitted before.
 * Addresses in the store details are relative to the store service and are made whole here;
 * img/WxH/name.png is served as a solid picture of that size whose colour comes from the name.
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.function.Predicate;

/**
 * Every handler reads and changes the one JsonObject d loaded in register, so later queries see
 * what was submitted before: new stores, cameras, suppliers, comments, praise, claims and audits.
 * A single counter, ids, numbers both new stores (n…) and new comments (m…). Requests are read
 * through in, which takes a JSON body with or without its requestDto wrapper, else the form
 * fields. Most replies are WebStub.result objects with a success flag and a message. withData
 * fails when its value is missing, or when an empty message is given and the array is empty.
 */
public class LiveStoreRoutes implements WebStub.Routes {

    private static final String ROOT = "/IuStore/", IU = ROOT + "Pelmedor.AMP.Store.SV.", SV = IU + "StoreSV.svc/",
            BIZ = IU + "BusinessLayOutDiodeSV.svc/", ENTER = IU + "BusinessEnterQuerySV.svc/";
    private JsonObject d;
    private int ids;

    @Override
    public void register(WebStub s) {
        d = WebStub.obj("livestore");
        // store sign-up: configuration
        s.on(BIZ + "getCooperateTypeList", r -> withData(d.getAsJsonObject("entrances").get(str(in(r), "appId")), "没有可入驻的类型"));
        s.on(BIZ + "getCooperateStepList", r -> withData(d.getAsJsonObject("steps").get(str(in(r), "levelId")), "没有入驻步骤"));
        s.on(BIZ + "getSupplierTypeList", r -> withData(d.get("supplierTypes"), null));
        s.on(BIZ + "getCooperateBusLicenceOne", r -> withStore(r, "licenceCode", "companyName"));
        s.on(BIZ + "getCooperateBusSecurityInfo", r -> withStore(r, "securityImg"));
        s.on(BIZ + "getBusinessSupplierFilterList", r -> {
            JsonObject q = in(r), st = store(str(q, "storeId"));
            return st == null ? notFound() : withData(filter(st.getAsJsonArray("suppliers"),
                    o -> str(q, "supplierType") == null || eq(str(q, "supplierType"), str(o, "supplierType"))), null);
        });
        // store sign-up: submissions
        s.on(BIZ + "submitCooperateStoreBasicOne", this::submitBase);
        for (String m : new String[]{"submitCooperateBusExtInfo", "submitCooperateBusSecurityInfo", "submitCooperateBusLicenceOne"})
            s.on(BIZ + m, this::update);
        s.on(SV + "submitBusinessLicense", this::update);
        s.on(BIZ + "submitBusinessSupInfo", r -> add(r, "suppliers", "supplierName"));
        s.on(BIZ + "submitCooperateAudit", r -> {
            JsonObject q = in(r), a = application(str(q, "storeId"), str(q, "userId"));
            if (a == null) return WebStub.result(false, "没有此门店的申请");
            a.addProperty("auditStatus", 1);
            return WebStub.result(true, "已提交审核");
        });
        // applications
        WebStub.Handler apps = r -> {
            JsonObject q = in(r);
            JsonArray list = filter(d.getAsJsonArray("applications"), a -> eq(str(a, "userId"), str(q, "userId"))
                    && (str(q, "levelId") == null || eq(str(q, "levelId"), str(a, "levelId"))));
            JsonObject o = WebStub.result(list.size() > 0, list.size() > 0 ? "成功" : "暂无申请记录");
            o.add("busReplyListsRes", list);
            return o;
        };
        s.on(SV + "BusinessReplyUrl", apps);
        s.on(ENTER + "getCooperBusReplyLists", apps);
        s.on(SV + "BusinessDetailUrl", r -> found(application(str(in(r), "storeId"), str(in(r), "userId"))));
        // regions
        s.on(SV + "getProvinceInfo", r -> region(r, "Code"));
        s.on(SV + "getCityInfo", r -> region(r, "provinceCode"));
        s.on(SV + "getDistrictInfo", r -> region(r, "cityCode"));
        s.on(SV + "BusinessStreetInfo", r -> region(r, "districtCode"));
        // store claim
        s.on(SV + "getKetchenList", r -> {
            JsonObject st = store(str(in(r), "storeId"));
            JsonObject o = found(st);
            if (st != null) o.addProperty("claimed", st.has("ownerId"));
            return o;
        });
        s.on(IU + "StoreQueryTwoSV.svc/submitClaimTwo", r -> {
            JsonObject q = in(r), st = store(str(q, "storeId"));
            if (st == null) return notFound();
            if (!st.has("ownerId")) st.addProperty("ownerId", str(q, "userId"));
            boolean mine = eq(str(st, "ownerId"), str(q, "userId"));
            return WebStub.result(mine, mine ? "认领成功" : "该门店已被认领");
        });
        s.on(ENTER + "CheckClaimIdent", r -> {
            JsonObject q = in(r), st = store(str(q, "storeId"));
            boolean ok = st != null && eq(str(st, "legalName"), str(q, "userName")) && eq(str(st, "idCard"), str(q, "idCard"));
            return WebStub.result(ok, ok ? "身份验证通过" : "身份信息不符");
        });
        s.on(IU + "StoreQuerySV.svc/SubmitStoreTempInfoTwo", r -> {
            JsonObject q = in(r);
            if (filter(d.getAsJsonArray("stores"), st -> eq(str(q, "userId"), str(st, "tempOf"))).size() > 0)
                return WebStub.result(false, "该用户已存在");
            JsonObject st = newStore(str(q, "storeName"));
            st.addProperty("tempOf", str(q, "userId"));
            return withId(st);
        });
        // cameras and live sources
        s.on(SV + "getBusLiveLists", r -> withStoreList(r, "cameras"));
        s.on(SV + "getLiveSourcesNewUrl", r -> withStoreList(r, "cameras"));
        s.on(SV + "getStoreBindingTitle", r -> {
            JsonObject st = store(str(in(r), "storeId"));
            boolean ok = st != null && st.getAsJsonArray("cameras").size() > 0;
            return WebStub.result(ok, ok ? "成功" : "该门店没有绑定的设备");
        });
        s.on(SV + "getLiveCategorysNewUrl", r -> withData(d.getAsJsonObject("categories").get(str(in(r), "appId")), "没有直播分类"));
        s.on(SV + "getLiveTitleInfo", r -> withData(d.getAsJsonObject("titles").get(str(in(r), "appId")), "没有直播标题"));
        s.on(BIZ + "submitCooperateLiveInfo", r -> add(r, "cameras", "mac"));
        s.on(SV + "submitLiveCamera", r -> add(r, "cameras", "mac"));
        s.on(SV + "submitChannelNumber", this::update);
        s.on(BIZ + "updateEquipmentAttInfo", r -> {
            JsonObject q = in(r), st = store(str(q, "storeId"));
            JsonArray cams = st == null ? new JsonArray() : filter(st.getAsJsonArray("cameras"), c -> eq(str(c, "mac"), str(q, "mac")));
            if (cams.size() == 0) return WebStub.result(false, "设备不存在");
            cams.get(0).getAsJsonObject().add("url", q.get("url"));
            return WebStub.result(true, "上传成功");
        });
        s.on(SV + "getCamerasData", r -> {
            JsonArray list = filter(d.getAsJsonArray("cameras"), c -> eq(str(c, "UserId"), str(in(r), "storeId")));
            JsonObject o = WebStub.result(true, "成功");
            o.add("Data", list);
            o.addProperty("TotalCount", list.size());
            return o;
        });
        // camera cloud: Ezviz (form bodies), cloud storage, recordings
        JsonObject ez = d.getAsJsonObject("ezviz");
        s.on(SV + "getEziveToken", r -> {
            boolean ok = eq(str(ez, "appKey"), r.form.get("appKey")) && eq(str(ez, "appSecret"), r.form.get("appSecret"));
            JsonObject o = WebStub.result(ok, ok ? "成功" : "appKey或appSecret错误");
            if (ok) o.add("accessToken", ez.get("accessToken"));
            return o;
        });
        s.on(SV + "getEziveList", r -> eq(str(ez, "accessToken"), r.form.get("accessToken"))
                ? withData(ez.get("devices"), null) : WebStub.result(false, "accessToken无效"));
        s.on(SV + "submitEZToken", r -> {
            JsonObject q = in(r), st = store(str(q, "storeId"));
            if (st == null || !eq(str(ez, "accessToken"), str(q, "accessToken"))) return WebStub.result(false, "accessToken无效");
            JsonObject cam = new JsonObject();
            cam.add("mac", q.get("deviceSerial"));
            st.getAsJsonArray("cameras").add(cam);
            return withId(st);
        });
        s.on(SV + "getCloudStorageService", r -> {
            JsonObject q = in(r);
            JsonElement until = d.getAsJsonObject("cloudStorage").get(str(q, "mac") + "|" + str(q, "no"));
            // The service counts as valid through its end date inclusive, so an end date of today
            // still succeeds.
            boolean ok = until != null && !LocalDate.parse(until.getAsString()).isBefore(LocalDate.now());
            return WebStub.result(ok, ok ? "云存储服务有效期至" + until.getAsString() : "您未购买云存储服务或服务已经过期");
        });
        s.on(SV + "getEquCacheRecords", r -> {
            JsonObject q = in(r);
            JsonArray records = new JsonArray();
            for (LocalDate day = LocalDate.parse(str(q, "startTime")); !day.isAfter(LocalDate.parse(str(q, "endTime"))); day = day.plusDays(1)) {
                JsonObject rec = new JsonObject();
                rec.addProperty("CacheTime", day.toString());
                rec.addProperty("HasCache", recordings(q, day.toString()).size() > 0 ? "1" : "0");
                records.add(rec);
            }
            JsonObject o = WebStub.result(true, "成功");
            o.add("Records", records);
            return o;
        });
        s.on(SV + "getCacheEquFiles", r -> {
            JsonObject q = in(r);
            JsonArray files = recordings(q, str(q, "day"));
            JsonObject o = WebStub.result(files.size() > 0, files.size() > 0 ? "成功" : "录像列表为空");
            o.add("Files", files);
            return o;
        });
        // the pay page that 到期 opens: the user's cameras whose service is unpaid; it takes no payment
        s.on("/IuStore/Businessenterhtml/PayUrls.html", r -> {
            StringBuilder unpaid = new StringBuilder();
            for (JsonElement e : filter(d.getAsJsonArray("cameras"), c -> eq(str(c, "UserId"), r.p("userId")))) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "NoStartTime") != null && str(c, "NoEndTime") != null
                        && !LocalDate.parse(str(c, "NoEndTime")).isBefore(LocalDate.now())) continue;
                unpaid.append("<li>").append(str(c, "LiveTitle")).append(" ").append(str(c, "SerialNumber")).append("（")
                        .append(str(c, "MAC")).append(" 通道").append(str(c, "ChannelNo")).append("）：未缴费</li>");
            }
            return WebStub.html("设备缴费", "<p>用户：" + r.p("userId") + "（" + r.p("account") + "）</p>"
                    + (unpaid.length() == 0 ? "<p>没有未缴费的设备</p>" : "<ul>" + unpaid + "</ul><p>暂不能在线缴费</p>"));
        });
        // store browse
        s.on(SV + "getStoreInfosUrl", r -> {
            JsonObject q = in(r);
            return withData(filter(d.getAsJsonArray("stores"), st -> eq(str(q, "appId"), str(st, "appId"))
                    && (str(q, "categoryId") == null || eq(str(q, "categoryId"), str(st, "categoryId")))), "暂无门店");
        });
        s.on(SV + "getStoreFilterInfosUrl", r -> withData(d.getAsJsonObject("categories").get(str(in(r), "appId")), "没有筛选数据"));
        s.on(SV + "getSearchStoreRelatList", r -> {
            JsonObject q = in(r);
            return withData(filter(d.getAsJsonArray("stores"), st -> eq(str(q, "appId"), str(st, "appId"))
                    && str(st, "storeName").contains(String.valueOf(str(q, "keyword")))), "门店还没有创建");
        });
        s.on(SV + "getLiveStoreDetailUrl", r -> withStore(r, "storeConfig"));
        s.on(SV + "getStoreBaseInfoById", r -> withStore(r, "licenceCode", "storeName", "companyName"));
        // comments
        s.on(SV + "getStoreInitCommentUrl", r -> {
            JsonObject st = store(str(in(r), "storeId"));
            if (st == null) return notFound();
            // Top comments come first and then the rest, each group in stored order.
            JsonArray list = filter(st.getAsJsonArray("comments"), c -> c.get("isTop").getAsBoolean());
            list.addAll(filter(st.getAsJsonArray("comments"), c -> !c.get("isTop").getAsBoolean()));
            JsonObject o = WebStub.result(true, "成功");
            o.add("comments", list);
            return o;
        });
        s.on(SV + "getStoreSubmitCommentUrl", r -> {
            JsonObject q = in(r);
            if (str(q, "content") == null || str(q, "content").trim().isEmpty()) return WebStub.result(false, "评价内容不能为空");
            String id;
            // The shared counter may reach an id that a stored comment already has, so it keeps
            // counting until comment finds that id in no store.
            do id = "m" + (++ids); while (comment(null, id) != null);
            q.addProperty("commentId", id);
            q.addProperty("isTop", false);
            q.add("replies", new JsonArray());
            return add(q, "comments");
        });
        s.on(SV + "getStoreCommentReplayUrl", r -> {
            JsonObject c = comment(null, str(in(r), "commentId"));
            return c == null ? WebStub.result(false, "评价不存在") : withData(c.get("replies"), null);
        });
        s.on(SV + "getGreateStatusStoreCommentUrl", r -> {
            JsonObject q = in(r), st = store(str(q, "storeId"));
            JsonObject o = found(st);
            if (st != null) o.addProperty("praise", st.getAsJsonArray("praisedBy").contains(new JsonPrimitive(str(q, "userId"))));
            return o;
        });
        s.on(SV + "LiveStorePraiseUrl", r -> {
            JsonObject q = in(r), st = store(str(q, "storeId"));
            if (st == null) return notFound();
            JsonArray by = st.getAsJsonArray("praisedBy");
            JsonPrimitive me = new JsonPrimitive(String.valueOf(str(q, "userId")));
            // JsonArray.remove reports whether the user's entry was there, so a second call by the
            // same user takes the praise back. A missing userId is stored as the string "null"
            // because of String.valueOf.
            boolean praise = !by.remove(me);
            if (praise) by.add(me);
            JsonObject o = WebStub.result(true, praise ? "赞成功" : "已取消赞");
            o.addProperty("praise", praise);
            o.addProperty("praiseCount", by.size());
            return o;
        });
        s.on(SV + "LiveStoreCommentTop", r -> {
            JsonObject c = comment(str(in(r), "storeId"), str(in(r), "commentId"));
            if (c == null) return WebStub.result(false, "评价不存在");
            c.addProperty("isTop", !c.get("isTop").getAsBoolean());
            return WebStub.result(true, c.get("isTop").getAsBoolean() ? "已置顶" : "已取消置顶");
        });
        s.on(SV + "getLiveStoreList", r -> withData(filter(d.getAsJsonArray("stores"),
                st -> eq(str(in(r), "userId"), str(st, "ownerId"))), "暂无门店"));
        s.on(SV + "getComplaintRecordUrl", r -> {
            JsonObject q = in(r), st = store(str(q, "storeId"));
            return st == null ? notFound() : withData(filter(st.getAsJsonArray("complaints"),
                    c -> eq(str(c, "userId"), str(q, "userId"))), null);
        });
        // the user's live rights (LiveAuthUtils)
        s.on(SV + "getUserAuth", r -> {
            JsonElement u = d.getAsJsonObject("users").get(str(in(r), "userId"));
            JsonObject o = WebStub.result(u != null, u != null ? "成功" : "用户不存在");
            if (u != null) o.add("Auth", u.getAsJsonObject().get("auth"));
            return o;
        });
        // a user's stores (the personal page)
        s.on("/IuStore/Store/GetUserStores", r -> {
            String userId = r.p("UserId");
            JsonArray out = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("userStores"))
                if (e.getAsJsonObject().get("UserId").getAsString().equals(userId)) out.add(e);
            return out;
        });
        // the camera installation guide
        s.on("/IuStore/Businessenterhtml/DevicesGuide.html", r -> WebStub.html("安装指导",
                "<ol><li>将摄像机固定在门店后厨的墙面或顶棚。</li><li>接通电源与网线，或在“配置”中连接Wi-Fi。</li>"
                        + "<li>在“我的摄像机”中确认摄像机在线。</li></ol>"));
        // the store detail page
        s.on(SV + "getLiveStoreLiveDetail", r -> sources(r, true));
        s.on(SV + "getLiveStoreVideoList", r -> sources(r, false));
        s.on(SV + "getLiveStoreLevel", r -> safe(r, "level"));
        s.on(SV + "getLiveStoreFoodSafe", r -> safe(r, "foodSafe"));
        s.on(SV + "getLiveStoreFrom", r -> safe(r, "supplier"));
        s.on(SV + "getStoreDetailSmallImage", r -> {
            JsonObject st = detail(r.p("storeId"));
            if (st == null) return notFound();
            JsonObject o = WebStub.result(true, "成功"), img = st.getAsJsonObject("smallImage");
            for (String k : new String[]{"img", "url"}) {
                String v = img.get(k).getAsString();
                o.addProperty(k, v.isEmpty() ? "" : abs(v));
            }
            return o;
        });
        s.on(SV + "getLiveStoreShared", r -> {
            JsonObject st = detail(r.p("storeId"));
            if (st == null) return notFound();
            JsonObject o = WebStub.result(true, "成功");
            o.addProperty("shareContent", "我在看「" + st.get("storeName").getAsString() + "」的" + st.get("title").getAsString());
            o.addProperty("shareUrl", abs("share/store.html?storeId=" + r.p("storeId") + "&appId=" + r.p("appId")
                    + "&userId=" + r.p("userId")));
            return o;
        });
        s.on(SV + "getLiveStoreReportInfo", r -> {
            JsonElement rep = d.getAsJsonObject("reports").get(String.valueOf(r.p("shopAppId")));
            if (rep == null) return WebStub.result(false, "暂无举报信息");
            JsonObject o = WebStub.result(true, "成功");
            for (String k : rep.getAsJsonObject().keySet()) o.add(k, rep.getAsJsonObject().get(k));
            return o;
        });
        s.on(ROOT + "img/*", r -> {
            String[] parts = r.path.substring((ROOT + "img/").length()).split("/");
            String[] wh = parts[0].split("x");
            // The colour is the low 24 bits of the last path part's hash, so the same name always
            // gives the same colour, at the width and height given as WxH.
            return WebStub.png(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), parts[parts.length - 1].hashCode() & 0xFFFFFF);
        });
    }

    /** The store's sources; the pager gets the online ones only, with the store's live settings. */
    private Object sources(WebStub.Req r, boolean pager) {
        JsonObject st = detail(r.p("storeId"));
        if (st == null) return notFound();
        JsonArray list = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("sources")) {
            JsonObject src = e.getAsJsonObject().deepCopy();
            // The pager keeps only sources whose liveLine is 1, while the strip gets every source.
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
        JsonObject st = detail(r.p("storeId"));
        if (st == null) return notFound();
        JsonObject sec = st.getAsJsonObject("safe").getAsJsonObject(kind), o = WebStub.result(true, "成功");
        o.add("title", sec.get("title"));
        o.add("name", sec.get("name"));
        JsonArray images = new JsonArray();
        for (JsonElement e : sec.getAsJsonArray("imagList")) images.add(abs(e.getAsString()));
        o.add("imagList", images);
        return o;
    }

    /** The store as the store detail page shows it. */
    private JsonObject detail(String id) {
        JsonElement st = id == null ? null : d.getAsJsonObject("storeDetails").get(id);
        return st == null ? null : st.getAsJsonObject();
    }

    /** The places under the code that the request names. */
    private Object region(WebStub.Req r, String key) {
        return withData(d.getAsJsonObject("regions").get(str(in(r), key)), "没有此地区");
    }

    /** The JSON body (a {"requestDto":…} wrapper taken off), else the form fields. */
    private static JsonObject in(WebStub.Req r) {
        JsonElement e = r.json();
        if (e != null && e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            return o.has("requestDto") ? o.getAsJsonObject("requestDto") : o;
        }
        return WebStub.GSON.toJsonTree(r.form).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    private static JsonArray filter(JsonArray a, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private JsonObject store(String id) {
        JsonArray a = filter(d.getAsJsonArray("stores"), st -> eq(str(st, "storeId"), id));
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    private JsonObject application(String storeId, String userId) {
        JsonArray a = filter(d.getAsJsonArray("applications"),
                x -> eq(str(x, "storeId"), storeId) && eq(str(x, "userId"), userId));
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    /** The comment of that id in the store named, or in any store when none is named. */
    private JsonObject comment(String storeId, String id) {
        for (JsonElement st : d.getAsJsonArray("stores")) {
            if (storeId != null && !eq(str(st.getAsJsonObject(), "storeId"), storeId)) continue;
            JsonArray a = filter(st.getAsJsonObject().getAsJsonArray("comments"), c -> eq(str(c, "commentId"), id));
            if (a.size() > 0) return a.get(0).getAsJsonObject();
        }
        return null;
    }

    private JsonArray recordings(JsonObject q, String day) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(d.getAsJsonArray("recordings"), x -> eq(str(x, "Mac"), str(q, "mac")) && eq(str(x, "No"), str(q, "no")))) {
            JsonObject rec = e.getAsJsonObject();
            if (!LocalDate.now().minusDays(rec.get("daysAgo").getAsInt()).toString().equals(day)) continue;
            JsonObject f = new JsonObject();
            f.add("Mac", rec.get("Mac"));
            f.add("No", rec.get("No"));
            f.addProperty("StartTime", day + " " + str(rec, "start"));
            f.addProperty("EndTime", day + " " + str(rec, "end"));
            f.addProperty("FileUrl_Rtmp", "rtmp://127.0.0.1/vod/" + str(rec, "Mac") + "/" + str(rec, "No") + "/" + day + "T" + str(rec, "start"));
            out.add(f);
        }
        return out;
    }

    private static JsonObject found(Object o) {
        return o == null ? notFound() : WebStub.result(true, "成功");
    }

    private static JsonObject notFound() {
        return WebStub.result(false, "门店不存在");
    }

    private static JsonObject withData(JsonElement data, String emptyMessage) {
        boolean ok = data != null && (emptyMessage == null || data.getAsJsonArray().size() > 0);
        JsonObject o = WebStub.result(ok, ok ? "成功" : emptyMessage);
        if (data != null) o.add("Data", data);
        return o;
    }

    private JsonObject withStore(WebStub.Req r, String... keys) {
        JsonObject st = store(str(in(r), "storeId")), o = found(st);
        if (st != null) for (String k : keys) if (st.has(k)) o.add(k, st.get(k));
        return o;
    }

    private JsonObject withStoreList(WebStub.Req r, String key) {
        JsonObject st = store(str(in(r), "storeId"));
        return st == null ? notFound() : withData(st.get(key), null);
    }

    private static JsonObject withId(JsonObject st) {
        JsonObject o = WebStub.result(true, "提交成功");
        o.add("storeId", st.get("storeId"));
        return o;
    }

    private JsonObject newStore(String name) {
        JsonObject st = new JsonObject();
        st.addProperty("storeId", "n" + (++ids));
        st.addProperty("storeName", name);
        for (String k : new String[]{"praisedBy", "suppliers", "cameras", "comments", "complaints"}) st.add(k, new JsonArray());
        d.getAsJsonArray("stores").add(st);
        return st;
    }

    /** Copies the submitted fields into the store. */
    private Object update(WebStub.Req r) {
        JsonObject q = in(r), st = store(str(q, "storeId"));
        if (st == null) return notFound();
        for (String k : q.keySet()) if (!k.equals("storeId") && !k.equals("userId")) st.add(k, q.get(k));
        return WebStub.result(true, "保存成功");
    }

    /** Adds the submitted item to one of the store's lists; the item needs its key field. */
    private Object add(WebStub.Req r, String list, String required) {
        JsonObject q = in(r);
        return str(q, required) == null ? WebStub.result(false, required + "不能为空") : add(q, list);
    }

    private JsonObject add(JsonObject q, String list) {
        JsonObject st = store(str(q, "storeId"));
        if (st == null) return notFound();
        st.getAsJsonArray(list).add(q);
        return WebStub.result(true, "提交成功");
    }

    /** The base info of a store: a new store (no id, or the all-zero one) gets an id and an application. */
    private Object submitBase(WebStub.Req r) {
        JsonObject q = in(r);
        String id = str(q, "storeId");
        if (id != null && !id.matches("[0-]+")) return update(r);
        JsonObject st = newStore(str(q, "storeName")), a = new JsonObject();
        for (String k : new String[]{"userId", "storeName", "isOneLevel", "levelId"}) a.add(k, q.get(k));
        a.add("storeId", st.get("storeId"));
        a.addProperty("auditStatus", 0);
        d.getAsJsonArray("applications").add(a);
        return withId(st);
    }

    private static String abs(String path) {
        return "http://127.0.0.1:" + WebStub.port() + ROOT + path;
    }
}
