/*
 * Stand-in for the vendor's customer-service server and help pages, as handlers of VendorServer.
 * It keeps the questions players send and their threads in memory and answers in the fields the
 * SDK's service views read: {"retcode":..,"retmsg":..,"data":[..]}. Question status: "1" not yet
 * taken, "2" answered, "4" added to by the player, "99" closed. Thread entries: type "2" the
 * player asks, "1" the service answers; the first entry is the question itself, Id = the question id.
 */
package com.alritra.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceServer {
    private static class Question {
        String id;
        String uid;
        String status = "1";
        String content;
        long addTime;
        final List<JSONObject> thread = new ArrayList<>();
    }

    private final Map<String, Question> questions = new LinkedHashMap<>();
    private int next = 501;
    private int nextEntry = 9001;

    public ServiceServer(VendorServer server) {
        server.handle("/api/getData", this::submit);
        server.handle("/api/userList", this::list);
        server.handle("/api/userDetail", r -> {
            Question q = find(r.params.get("id"));
            return q == null ? ret("-1", "no such question").toString() : ret("1", "ok").put("data", new JSONArray(q.thread)).toString();
        });
        server.handle("/api/endQuestion", r -> {
            Question q = find(r.params.get("qid"));
            if (q == null) {
                return ret("-1", "no such question").toString();
            }
            synchronized (this) {
                q.status = "99";
            }
            return ret("1", "ok").toString();
        });
        server.handle("/api/userComment", r -> {
            Question q = find(r.params.get("qid"));
            if (q == null) {
                return ret("-1", "no such question").toString();
            }
            synchronized (this) {
                add(q, "2", r.params.get("content"));
                q.status = "4";
                return ret("1", "ok").put("data", new JSONArray(q.thread)).toString();
            }
        });
        VendorServer.Handler page = r -> "<html><body>" + r.path + "</body></html>";
        for (String path : new String[] {"/hall/new_help/new_help.html", "/douniu/helps/rools.html",
                "/douniu/helps/introduce.html", "/t3card2/zjhgz.html", "/t3card2/zjhts.html"}) {
            server.handle(path, page);
        }
    }

    /** The service answers a question, as its staff would. */
    public synchronized void answer(String qid, String text) {
        Question q = questions.get(qid);
        add(q, "1", text);
        q.status = "2";
    }

    /** The id of the newest question with this content, or null. */
    public synchronized String idOf(String content) {
        String id = null;
        for (Question q : questions.values()) {
            if (q.content.equals(content)) {
                id = q.id;
            }
        }
        return id;
    }

    private synchronized String submit(VendorServer.Request r) throws Exception {
        String content = r.params.get("content");
        String phone = r.params.get("phone");
        if (content == null || content.isEmpty() || phone == null || !phone.startsWith("1")) {
            return ret("-1", "提交失败").toString();
        }
        Question q = new Question();
        q.id = String.valueOf(next++);
        q.uid = r.params.get("userid");
        q.content = content;
        q.addTime = System.currentTimeMillis() / 1000;
        add(q, "2", content);
        questions.put(q.id, q);
        return ret("1", "提交成功").toString();
    }

    private synchronized String list(VendorServer.Request r) throws Exception {
        JSONArray data = new JSONArray();
        for (Question q : questions.values()) {
            if (q.uid.equals(r.params.get("uid"))) {
                data.put(new JSONObject().put("Id", q.id).put("DealId", "").put("status", q.status)
                        .put("Title", "").put("Content", q.content).put("AddTime", String.valueOf(q.addTime)));
            }
        }
        return new JSONObject().put("retcode", 1).put("retmsg", "ok").put("data", data).toString();
    }

    private synchronized Question find(String id) {
        return id == null ? null : questions.get(id);
    }

    private void add(Question q, String type, String text) {
        try {
            String id = q.thread.isEmpty() ? q.id : String.valueOf(nextEntry++);
            q.thread.add(new JSONObject().put("Id", id).put("QId", q.id).put("FromId", q.uid)
                    .put("Title", "").put("qcontent", q.content).put("type", type).put("lcontent", text)
                    .put("ActionTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ret(String code, String msg) throws org.json.JSONException {
        return new JSONObject().put("retcode", code).put("retmsg", msg);
    }
}
