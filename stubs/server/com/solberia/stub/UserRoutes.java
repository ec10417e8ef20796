/*
 * Web-service stand-in for the platform's user, sign-in and organisation services: sign-in (accounts,
 * passwords and rights from stubs/data/stub/users.json; the reply's ContextDTO carries the account's
 * rights as "Authorities"; after repeated wrong passwords an account needs the captcha, code "601"),
 * the organisation login with the session that sign-in gave, an employee's organisation code, the org-user check
 * (the organisation's users in the data), the login verification page, the personal-info completeness
 * check (the app's required attributes against the user's profile) and the user and employee info
 * that the nickname screen changes (changes are kept).
 */
package com.solberia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserRoutes implements WebStub.Routes {
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    @Override
    public void register(WebStub s) {
        WebStub.Handler login = this::login;
        s.on("/LoginBind/Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginNew", login);
        s.on("/LoginBind/Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginAuthen", login);
        s.on("/CBC/Pelmedor.AMP.CBC.SV.UserManagerSV.svc/UserLoginFC", login);
        s.on("/EBC/Pelmedor.AMP.EBC.SV.OrgLoginSV.svc/OrgLogin", this::orgLogin);
        s.on("/EBC/Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/GetEmployeeCode", this::employeeCode);
        s.on("/CBC/Pelmedor.AMP.CBC.SV.UserSV.svc/CheckSetPersonInfo", this::checkPersonInfo);
        s.on("/CBC/newpager/view/LoginVerify.html", r -> WebStub.html("登录验证", "<p>请完成验证后重新登录</p>"));
        s.on("/EBC/OrgUser/GetOrgUser", r -> {
            JsonObject q = r.json().getAsJsonObject();
            JsonElement users = WebStub.obj("users").getAsJsonObject("orgUsers").get(q.get("OrgId").getAsString());
            boolean ok = users != null && users.getAsJsonArray().contains(q.get("UserId"));
            return WebStub.result(ok, ok ? "组织用户" : "不是该组织的用户");
        });
        s.on("/CBC/Pelmedor.AMP.CBC.SV.UserSV.svc/UpdateUserInfo", r -> {
            JsonObject modify = r.json().getAsJsonObject().getAsJsonObject("ModifyDTO");
            JsonElement id = modify.get("ID");
            JsonObject user = id == null || id.isJsonNull() ? null
                    : WebStub.obj("users").getAsJsonObject("userInfo").getAsJsonObject(id.getAsString());
            if (user == null) return WebStub.result(false, "用户不存在");
            for (JsonElement e : modify.getAsJsonArray("List"))
                user.add(e.getAsJsonObject().get("Key").getAsString(), e.getAsJsonObject().get("Value"));
            return WebStub.result(true, "修改成功");
        });
        s.on("/EBC/Pelmedor.AMP.EBC.SV.EmployeeSV.svc/UpdateEmployeeInfo", r -> {
            JsonObject employee = WebStub.obj("users").getAsJsonObject("employeeInfo").getAsJsonObject(r.p("EmployeeId"));
            if (employee == null) return WebStub.result(false, "员工不存在");
            employee.addProperty(r.p("Key"), r.p("Value"));
            return WebStub.result(true, "修改成功");
        });
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject body(WebStub.Req r) {
        JsonElement e = r.json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject user(String key, String value) {
        for (JsonElement e : WebStub.obj("users").getAsJsonArray("users")) {
            if (!value.isEmpty() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private synchronized Object login(WebStub.Req r) {
        JsonObject req = body(r);
        String account = str(req, "Account");
        JsonObject u = user("Account", account);
        if (u == null) return WebStub.result(false, "账号不存在");
        int failed = failures.getOrDefault(account, 0);
        if (failed >= WebStub.obj("users").get("failuresBeforeVerify").getAsInt() && str(req, "AliyunAuthen").isEmpty()) {
            JsonObject out = WebStub.result(false, "请先完成验证");
            out.addProperty("Code", "601");
            return out;
        }
        if (!str(u, "Password").equals(str(req, "Password"))) {
            failures.put(account, failed + 1);
            return WebStub.result(false, "账号或密码错误");
        }
        failures.remove(account);
        String session = UUID.randomUUID().toString();
        sessions.put(str(u, "UserId"), session);
        JsonObject ctx = new JsonObject();
        ctx.addProperty("LoginUserID", str(u, "UserId"));
        ctx.addProperty("SessionID", session);
        ctx.addProperty("Account", account);
        ctx.addProperty("EmployeeId", str(u, "EmployeeId"));
        ctx.add("Authorities", u.get("Authorities"));
        JsonObject out = WebStub.result(true, "登录成功");
        out.add("ContextDTO", ctx);
        return out;
    }

    private synchronized Object orgLogin(WebStub.Req r) {
        JsonObject req = body(r);
        String userId = str(req, "UserId");
        JsonObject msg;
        try {
            msg = WebStub.GSON.fromJson(str(req, "LoginMsg"), JsonObject.class);
        } catch (RuntimeException e) {
            msg = null;
        }
        if (msg == null || !userId.equals(str(msg, "LoginUserID"))
                || !str(msg, "SessionID").equals(sessions.get(userId))) {
            return WebStub.result(false, "会话无效");
        }
        JsonObject u = user("UserId", userId);
        if (u == null || str(u, "EmployeeId").isEmpty()) return WebStub.result(false, "不是组织用户");
        return WebStub.result(true, "组织登录成功");
    }

    private Object employeeCode(WebStub.Req r) {
        JsonObject req = body(r);
        JsonObject u = user("UserId", str(req, "UserId"));
        if (u == null || str(u, "EmployeeId").isEmpty() || !str(u, "EmployeeId").equals(str(req, "EmployeeId"))) {
            return WebStub.result(false, "不是组织用户");
        }
        JsonObject out = WebStub.result(true, "");
        out.addProperty("Data", str(u, "Code"));
        return out;
    }

    private Object checkPersonInfo(WebStub.Req r) {
        JsonObject req = body(r);
        JsonElement required = WebStub.obj("users").getAsJsonObject("requiredAttributes").get(str(req, "AppId"));
        if (required == null || required.getAsJsonArray().size() == 0) return WebStub.result(true, "未设置必填属性");
        JsonObject u = user("UserId", str(req, "UserId"));
        if (u == null) return WebStub.result(false, "用户不存在");
        StringBuilder missing = new StringBuilder();
        for (JsonElement a : (JsonArray) required) {
            if (str(u.getAsJsonObject("Profile"), a.getAsString()).isEmpty()) missing.append(' ').append(a.getAsString());
        }
        return missing.length() == 0 ? WebStub.result(true, "个人信息已完善")
                : WebStub.result(false, "请完善个人信息:" + missing);
    }
}
