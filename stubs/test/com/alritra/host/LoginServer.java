/*
 * Stand-in for the vendor's login server, as handlers of VendorServer. It keeps accounts, tokens
 * and SMS codes in memory and computes every answer from the request, in the envelope the SDK reads:
 * {"message":{"msg_open":true},"body":{"cmd":..,"result":{"code":0,..}}}. A code it "sends" by SMS
 * is in sentCodes; an upstream SMS from the phone (one-key login/bind) reaches it by smsArrived.
 */
package com.alritra.host;

import static com.alritra.host.VendorServer.envelope;
import static com.alritra.host.VendorServer.fail;
import static com.alritra.host.VendorServer.ok;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginServer {
    /** The number one-key login and bind send their SMS to. */
    public static final String SMS_PORT = "10690000";
    private static final Map<String, String> LABELS = new HashMap<>();

    static {
        LABELS.put("tyGuest", "快速开始");
        LABELS.put("tyAccount", "账号登录");
        LABELS.put("tyOneKey", "手机一键登录");
    }

    /** A verification code sent to a phone, by phone number. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    private static class Account {
        String userId;
        String userName;
        String pwd;
        String mobile = "";
        String deviceId;
        String snsId;
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Phone -> the account a bind code was sent for; the code then binds the phone to it. */
    private final Map<String, String> pendingBind = new ConcurrentHashMap<>();
    /** Upstream SMS text -> the phone it came from. */
    private final Map<String, String> smsFrom = new ConcurrentHashMap<>();
    private int next = 10001;

    public LoginServer(VendorServer server) {
        server.handle("/open/v4/sdk/util/login/getLoginType", r -> ok("getLoginType", config(r)));
        server.handle("/open/v3/user/loginGuest", r -> token(guest(r.params.get("deviceId"))));
        server.handle("/open/v3/user/loginByToken", this::loginByToken);
        server.handle("/open/v3/user/loginByPassword", r -> {
            Account a = byMobile(r.params.get("mobile"));
            if (a == null || a.pwd == null || !a.pwd.equals(r.params.get("userPwd"))) {
                return fail("user", 1, "手机号或密码错误");
            }
            return token(a);
        });
        server.handle("/open/v3/user/getVerifyCode", r -> {
            String mobile = r.params.get("mobile");
            sentCodes.put(mobile, String.valueOf(100000 + (mobile.hashCode() & 0x7ffff) % 900000));
            return ok("user", new JSONObject().put("info", "验证码已发送").put("mobile", mobile));
        });
        server.handle("/open/v3/user/loginByVerifyCode", r -> {
            String mobile = r.params.get("mobile");
            if (!codeMatches(r)) {
                return fail("user", 1, "验证码错误");
            }
            Account a = pendingBind.containsKey(mobile) ? accounts.get(pendingBind.remove(mobile)) : byMobile(mobile);
            if (a == null) {
                a = create("用户");
            }
            a.mobile = mobile;
            return token(a);
        });
        server.handle("/open/v3/user/setPwdByVerifyCode", r -> {
            Account a = byMobile(r.params.get("mobile"));
            if (a == null || !codeMatches(r)) {
                return fail("user", 1, "验证码错误");
            }
            a.pwd = r.params.get("userPwd");
            return ok("user", new JSONObject().put("info", "密码已修改"));
        });
        server.handle("/open/v3/user/getBindCode", r -> {
            Account a = accounts.get(String.valueOf(r.params.get("userId")));
            if (a == null || a.pwd == null || !a.pwd.equals(r.params.get("userPwd"))) {
                return fail("user", 1, "账号或密码错误");
            }
            String mobile = r.params.get("mobile");
            if (mobile != null && !mobile.isEmpty()) {
                sentCodes.put(mobile, String.valueOf(100000 + (mobile.hashCode() & 0x7ffff) % 900000));
                pendingBind.put(mobile, a.userId);
            }
            return ok("user", new JSONObject().put("info", "验证码已发送").put("token", newToken(a)));
        });
        server.handle("/open/v3/user/smsConfigLogin", r -> smsConfig("LOGIN " + r.params.get("deviceId")));
        server.handle("/open/v3/user/smsConfigBind", r -> smsConfig("BIND " + r.params.get("userId")));
        server.handle("/open/v3/user/querySmsLogin", r -> {
            String mobile = smsFrom.get(r.params.get("sms"));
            if (mobile == null) {
                return fail("user", 1, "未收到短信");
            }
            Account a = byMobile(mobile);
            if (a == null) {
                a = create("用户");
                a.mobile = mobile;
            }
            return token(a);
        });
        server.handle("/open/v3/user/querySmsBind", r -> {
            String mobile = smsFrom.get(r.params.get("sms"));
            Account a = accounts.get(String.valueOf(r.params.get("userId")));
            if (mobile == null || a == null) {
                return fail("user", 1, "未收到短信");
            }
            a.mobile = mobile;
            return token(a);
        });
        server.handle("/open/v3/user/deviceAccountExistCheck", r -> {
            boolean exists = byDevice(r.params.get("deviceId")) != null;
            return envelope(new JSONObject().put("cmd", "user").put("code", exists ? 0 : 1)
                    .put("info", exists ? "该设备有游客账号" : "该设备没有游客账号"));
        });
        server.handle("/open/v3/user/accountExistCheck", r -> {
            boolean exists = bySns(r.params.get("snsId")) != null;
            return ok("user", new JSONObject().put("exist", exists ? 1 : 0));
        });
        server.handle("/open/v3/user/bindBySnsId", r -> {
            Account a = accounts.get(String.valueOf(r.params.get("userId")));
            if (a == null || a.pwd == null || !a.pwd.equals(r.params.get("userPwd"))) {
                return fail("user", 1, "账号或密码错误");
            }
            Account bound = bySns(r.params.get("snsId"));
            if (bound != null && bound != a) {
                return fail("user", 2, "该三方账号已绑定其它账号");
            }
            a.snsId = r.params.get("snsId");
            return login(a, newToken(a));
        });
        VendorServer.Handler bySnsId = r -> {
            Account a = bySns(r.params.get("snsId"));
            if (a == null) {
                a = create("玩家");
                a.snsId = r.params.get("snsId");
            }
            return login(a, newToken(a));
        };
        server.handle("/open/v6/user/LoginBySnsId", bySnsId);
        server.handle("/open/v3/user/processSnsId", bySnsId);
    }

    /** The phone's upstream SMS reached the server through the operator's gateway. */
    public void smsArrived(String fromMobile, String text) {
        smsFrom.put(text, fromMobile);
    }

    /** Every token issued so far stops being valid (the server answers code 17 for them). */
    public void expireTokens() {
        tokens.clear();
    }

    private JSONObject config(VendorServer.Request r) throws Exception {
        // The client id names this package's login types: Android_<version>_<types>.<pay types>...
        String clientId = String.valueOf(r.params.get("clientId"));
        String[] parts = clientId.split("_", 3);
        String types = parts.length == 3 ? parts[2].split("\\.")[0] : "";
        JSONArray sdks = new JSONArray();
        for (String name : types.split(",")) {
            if (!name.isEmpty()) {
                sdks.put(new JSONObject().put("name", name)
                        .put("label", LABELS.containsKey(name) ? LABELS.get(name) : name).put("force", false));
            }
        }
        return new JSONObject().put("config", new JSONObject().put("sdks", sdks).put("account", true)
                .put("local", true).put("lotteries", false).put("snsIdVisible", false));
    }

    private String loginByToken(VendorServer.Request r) throws Exception {
        String userId = tokens.get(String.valueOf(r.params.get("token")));
        if (userId == null) {
            return fail("user", 17, "token失效");
        }
        return login(accounts.get(userId), r.params.get("token"));
    }

    private boolean codeMatches(VendorServer.Request r) {
        String code = sentCodes.get(String.valueOf(r.params.get("mobile")));
        return code != null && code.equals(r.params.get("verifyCode"));
    }

    private synchronized Account create(String namePrefix) {
        Account a = new Account();
        a.userId = String.valueOf(next++);
        a.userName = namePrefix + a.userId;
        a.pwd = "pw" + a.userId;
        accounts.put(a.userId, a);
        return a;
    }

    private Account guest(String deviceId) {
        Account a = byDevice(deviceId);
        if (a == null) {
            a = create("游客");
            a.deviceId = deviceId;
        }
        return a;
    }

    private Account byDevice(String deviceId) {
        for (Account a : accounts.values()) {
            if (a.deviceId != null && a.deviceId.equals(deviceId)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (!a.mobile.isEmpty() && a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account bySns(String snsId) {
        for (Account a : accounts.values()) {
            if (a.snsId != null && a.snsId.equals(snsId)) {
                return a;
            }
        }
        return null;
    }

    private String newToken(Account a) {
        String token = "tk" + a.userId + "x" + (tokens.size() + 1) + Long.toHexString(System.nanoTime());
        tokens.put(token, a.userId);
        return token;
    }

    private String token(Account a) throws Exception {
        return ok("user", new JSONObject().put("token", newToken(a)));
    }

    private String smsConfig(String text) throws Exception {
        return ok("user", new JSONObject().put("smsConfig", new JSONObject().put("port", SMS_PORT).put("sms", text)));
    }

    private String login(Account a, String token) throws Exception {
        JSONObject result = new JSONObject().put("userId", Integer.parseInt(a.userId)).put("token", token)
                .put("authorCode", "ac" + a.userId).put("userName", a.userName).put("userPwd", a.pwd)
                .put("mobile", a.mobile).put("snsId", a.snsId == null ? "" : a.snsId).put("isCreate", 0)
                .put("userType", a.mobile.isEmpty() ? 1 : 0).put("changePwdCount", 0)
                .put("tcpsrv", new JSONObject().put("ip", "127.0.0.1").put("port", 0));
        return ok("user", result);
    }

}
