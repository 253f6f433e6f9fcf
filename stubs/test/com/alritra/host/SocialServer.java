/*
 * Stand-in for the vendor's user-center, friend, rank, location, report, log, push-token and
 * share-config servers, as handlers of VendorServer. It keeps profiles, pictures, friends, invitations,
 * positions and scores in memory and computes every answer from the request: plain replies
 * {"cmd":..,"result":{"code":0,..}} (refusals {"cmd":..,"error":{"code":..,"info":..}}) where the
 * SDK reads them raw, in the {"message":..,"body":..} envelope where it reads them through its
 * transformer. A request without a user id is refused.
 */
package com.alritra.host;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialServer {
    /** A player another device signed in as: user id -> name; phone number -> user id. */
    public final Map<String, String> players = new ConcurrentHashMap<>();
    public final Map<String, String> phones = new ConcurrentHashMap<>();
    /** Scores per rank name and user id. */
    public final Map<String, Map<String, Integer>> scores = new ConcurrentHashMap<>();
    /** Life pictures received, by user id (the bytes sent). */
    public final Map<String, byte[]> lifePics = new ConcurrentHashMap<>();

    /** Friend requests waiting for a user: user id -> who asked. */
    public final Map<String, Set<String>> requests = new ConcurrentHashMap<>();
    /** Invitations to play waiting for a user: user id -> who invited. */
    public final Map<String, Set<String>> invites = new ConcurrentHashMap<>();
    /** Last reported positions: user id -> {latitude, longitude}. */
    public final Map<String, double[]> positions = new ConcurrentHashMap<>();

    /** WeChat share configs by client id (the server's app id, text, url, icon or picture); none by default. */
    public final Map<String, JSONObject> shareConfigs = new ConcurrentHashMap<>();

    private final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> friends = new ConcurrentHashMap<>();

    public SocialServer(VendorServer server) {
        server.handle("/open/v3/user/getUserInfo", r -> user(r, null));
        server.handle("/open/v3/user/setUserInfo", r -> user(r, new String[]{"name", "sex", "phone"}));
        server.handle("/open/v3/user/uploadPreHead", r -> {
            if (r.params.get("headUrl") == null || !r.params.get("headUrl").startsWith("http")) {
                return error("头像地址有误");
            }
            return user(r, null, r.params.get("headUrl"));
        });
        server.handle("/open/v3/user/uploadHead", r -> {
            if (!picture(r.params.get("data"))) {
                return error("头像数据有误");
            }
            return user(r, null, "http://head.example/" + r.params.get("userId") + ".jpg");
        });
        server.handle("/open/v3/user/uploadLifePic", r -> {
            if (!picture(r.params.get("data"))) {
                return error("图片数据有误");
            }
            lifePics.put(r.params.get("userId"), Base64.getMimeDecoder().decode(r.params.get("data")));
            return user(r, null);
        });
        server.handle("/open/v3/friend/addFriend", r -> friendOf(r, (me, other) -> set(requests, other).add(me)));
        server.handle("/open/v3/friend/delFriend", r -> friendOf(r, (me, other) -> {
            set(friends, me).remove(other);
            set(friends, other).remove(me);
        }));
        server.handle("/open/v3/friend/verifyFriend", r -> friendOf(r, (me, other) -> {
            if (set(requests, me).remove(other) && "1".equals(r.params.get("is_agree"))) {
                set(friends, me).add(other);
                set(friends, other).add(me);
            }
        }));
        server.handle("/open/v3/friend/getFriendList", r -> list(r, set(friends, r.params.get("userId"))));
        server.handle("/open/v3/friend/getFriendRequestList", r -> list(r, set(requests, r.params.get("userId"))));
        server.handle("/open/v3/friend/getNearbyList", r -> list(r, nearby(r.params.get("userId"))));
        server.handle("/open/v3/friend/getContactList", r -> contacts(r, true));
        server.handle("/open/v3/friend/inviteContact", r -> contacts(r, false));
        server.handle("/open/v3/friend/inviteFriend", r -> {
            if (empty(r.params.get("userId"))) {
                return error("未登录");
            }
            Set<String> mine = set(friends, r.params.get("userId"));
            for (String friend : mine) {
                set(invites, friend).add(r.params.get("userId"));
            }
            return list(r, mine);
        });
        server.handle("/open/v3/friend/getRank", this::rank);
        server.handle("/open/v3/user/reportLBS", r -> {
            if (empty(r.params.get("userId"))) {
                return envelope(error("未登录"));
            }
            positions.put(r.params.get("userId"), new double[]{Double.parseDouble(r.params.get("latitude")),
                    Double.parseDouble(r.params.get("longitude"))});
            return envelope(ok(new JSONObject()));
        });
        server.handle("/open/v3/push/submitPushToken", r -> {
            if (empty(r.params.get("userId")) || empty(r.params.get("token"))) {
                return envelope(error("参数有误"));
            }
            return envelope(ok(new JSONObject()));
        });
        server.handle("/open/v4/sdk/util/wxshare/getWxShareConfig", r -> {
            JSONObject config = shareConfigs.get(String.valueOf(r.params.get("clientId")));
            return envelope(ok(config == null ? new JSONObject() : new JSONObject().put("shareConfig", config)));
        });
        server.handle("/", r -> {
            if (!"api.reportUser".equals(r.params.get("act")) || empty(r.params.get("sign"))) {
                return new JSONObject().put("retcode", 0).put("retmsg", "参数有误").toString();
            }
            boolean known = players.containsKey(String.valueOf(r.params.get("accused_userid")));
            return new JSONObject().put("retcode", known ? 1 : 2).put("retmsg", known ? "举报成功" : "用户不存在")
                    .toString();
        });
        // The engine names the instant-log server in its command; this one answers on /clientlog/instant.
        server.handle("/clientlog/instant", r -> {
            JSONObject result = new JSONObject().put("ok", empty(r.params.get("eventid")) ? 0 : 1);
            return envelope(new JSONObject().put("result", empty(r.params.get("eventid")) ? result
                    : result.put("uploadtime", 60).put("loglevel", 2)).toString());
        });
        server.handle("/api/bilog5/text", r -> "{}");
    }

    private interface FriendChange {
        void apply(String me, String other);
    }

    private String user(VendorServer.Request r, String[] fields, String... purl) throws Exception {
        String uid = r.params.get("userId");
        if (empty(uid)) {
            return error("未登录");
        }
        JSONObject profile = profiles.get(uid);
        if (profile == null) {
            profile = new JSONObject().put("purl", "").put("name", "玩家" + uid).put("sex", 0).put("phonenumber", "");
            profiles.put(uid, profile);
        }
        if (fields != null) {
            String sex = r.params.get("sex");
            if (sex != null && !sex.matches("[01]")) {
                return error("性别有误");
            }
            profile.put("name", r.params.get("name")).put("sex", Integer.parseInt(sex == null ? "0" : sex))
                    .put("phonenumber", r.params.containsKey("phone") ? r.params.get("phone") : "");
        }
        if (purl.length > 0) {
            profile.put("purl", purl[0]);
        }
        return ok(new JSONObject(profile.toString()));
    }

    private String friendOf(VendorServer.Request r, FriendChange change) throws Exception {
        String me = r.params.get("userId");
        String other = r.params.get("friend_uid");
        if (empty(me)) {
            return error("未登录");
        }
        if (!players.containsKey(String.valueOf(other))) {
            return error("用户不存在");
        }
        change.apply(me, other);
        return ok(new JSONObject().put("friend_uid", other));
    }

    private String list(VendorServer.Request r, Iterable<String> ids) throws Exception {
        if (empty(r.params.get("userId"))) {
            return error("未登录");
        }
        JSONArray data = new JSONArray();
        for (String id : ids) {
            data.put(new JSONObject().put("userId", id).put("name", players.get(id)));
        }
        return ok(new JSONObject().put("data", data));
    }

    private List<String> nearby(String me) {
        List<String> ids = new ArrayList<>();
        double[] here = positions.get(String.valueOf(me));
        for (Map.Entry<String, double[]> e : positions.entrySet()) {
            double[] there = e.getValue();
            if (here != null && !e.getKey().equals(me) && players.containsKey(e.getKey())
                    && Math.abs(here[0] - there[0]) < 0.1 && Math.abs(here[1] - there[1]) < 0.1) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    private String contacts(VendorServer.Request r, boolean playing) throws Exception {
        if (empty(r.params.get("userId"))) {
            return error("未登录");
        }
        JSONArray data = new JSONArray();
        String numbers = r.params.get("contacts");
        for (String phone : empty(numbers) ? new String[0] : numbers.split(",")) {
            String id = phones.get(phone);
            if (playing && id != null) {
                data.put(new JSONObject().put("phone", phone).put("userId", id).put("name", players.get(id)));
            } else if (!playing && id == null) {
                data.put(new JSONObject().put("phone", phone));
            }
        }
        return ok(new JSONObject().put("data", data).put("sms", "来一起斗地主吧 http://game.example/dl"));
    }

    private String rank(VendorServer.Request r) throws Exception {
        Map<String, Integer> board = scores.get(String.valueOf(r.params.get("rankName")));
        if (empty(r.params.get("userId")) || board == null) {
            return new JSONObject().put("cmd", "rank").put("result", new JSONObject().put("code", 1)
                    .put("info", board == null ? "排行榜不存在" : "未登录")).toString();
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(board.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        int top = Integer.parseInt(r.params.get("topCount"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < entries.size() && i < top; i++) {
            list.put(new JSONObject().put("rank", i + 1).put("userId", entries.get(i).getKey())
                    .put("score", entries.get(i).getValue()));
        }
        return ok(new JSONObject().put("data", new JSONObject().put("rankName", r.params.get("rankName"))
                .put("type", r.params.get("type")).put("list", list)));
    }

    public static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(String.valueOf(key), k -> new CopyOnWriteArraySet<>());
    }

    /** Picture data as the app sends it: Base64 of the compressed picture. */
    private static boolean picture(String data) {
        try {
            return data != null && Base64.getMimeDecoder().decode(data).length > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String ok(JSONObject result) throws Exception {
        return new JSONObject().put("cmd", "user").put("result", result.put("code", 0)).toString();
    }

    private static String error(String info) throws Exception {
        return new JSONObject().put("cmd", "user").put("error", new JSONObject().put("code", 1).put("info", info))
                .toString();
    }

    private static String envelope(String body) throws Exception {
        return new JSONObject().put("message", new JSONObject().put("msg_open", true).put("msg_string", ""))
                .put("body", new JSONObject(body)).toString();
    }
}
