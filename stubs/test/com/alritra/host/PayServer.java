/*
 * Stand-in for the vendor's pay server, as handlers of VendorServer. It lists the products with the
 * pay channels offered for each and the diamonds on sale, places orders and answers their state, in
 * the envelope the SDK reads. It never takes or grants money: nobody has diamonds, so a consume
 * turns into a charge; an order is pending for its first pendingQueries queries (the channel could
 * still report) and unpaid after that; a cancelled order answers failed.
 */
package com.alritra.host;

import static com.alritra.host.VendorServer.envelope;
import static com.alritra.host.VendorServer.fail;
import static com.alritra.host.VendorServer.ok;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayServer {
    /** Queries an order answers "process" before it answers unpaid. */
    public volatile int pendingQueries = 1;

    private final Map<String, JSONObject> products = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> queries = new ConcurrentHashMap<>();
    private final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1);

    public PayServer(VendorServer server) {
        try {
            product("coin6", "6万金币", "6", type("alipayweb", "支付宝", 2).put("bonus", 10), type("wxwap", "微信", 1),
                    type("wxh5", "微信网页", 0), type("bridetra", "多酷", 0));
            product("coin1", "1万金币", "1", type("wxh5", "微信网页", 1));
            product("danji1", "单机礼包", "2", type("bridetra", "多酷", 1));
            product("gift0", "赠品", "0");
            product("diamond60", "60钻石", "6", type("alipayweb", "支付宝", 1), type("wxh5", "微信网页", 0));
            product("diamond300", "300钻石", "30", type("wxh5", "微信网页", 1));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.handle("/open/v4/pay/charge", r -> charge("charge", r));
        server.handle("/open/v4/pay/consume", r -> charge("charge", r));
        server.handle("/open/v4/pay/order", this::order);
        server.handle("/open/v4/pay/queryOrder", this::query);
        server.handle("/open/v4/pay/cancelOrder", r -> {
            cancelled.put(String.valueOf(r.params.get("platformOrderId")), true);
            return ok("cancelOrder", new JSONObject());
        });
        server.handle("/open/v4/pay/diamondList", r -> {
            if (!loggedIn(r)) {
                return fail("diamondList", 1, "请先登录");
            }
            // The diamond products on sale (ids "diamond<count>"), in id order.
            JSONArray diamonds = new JSONArray();
            for (JSONObject p : new TreeMap<>(products).values()) {
                String id = p.getString("prodId");
                if (id.startsWith("diamond")) {
                    diamonds.put(new JSONObject().put("id", id).put("name", p.getString("prodName"))
                            .put("price", p.getString("prodPrice")).put("count", Integer.parseInt(id.substring(7))));
                }
            }
            return ok("diamondList", new JSONObject().put("diamonds", diamonds));
        });
    }

    private static JSONObject type(String paytype, String name, int isDefault) throws Exception {
        return new JSONObject().put("paytype", paytype).put("name", name).put("tips", name + "支付")
                .put("isDefault", isDefault).put("switchPay", false);
    }

    private void product(String id, String name, String price, JSONObject... types) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject t : types) {
            list.put(t);
        }
        products.put(id, new JSONObject().put("prodId", id).put("prodName", name).put("prodPrice", price)
                .put("types", list));
    }

    private static boolean loggedIn(VendorServer.Request r) {
        String uid = r.params.get("userId");
        return uid != null && !uid.isEmpty() && !"0".equals(uid);
    }

    /** The product and its pay channels; a consume answers the same, since no one has diamonds. */
    private String charge(String cmd, VendorServer.Request r) throws Exception {
        if (!loggedIn(r)) {
            return fail(cmd, 1, "请先登录");
        }
        JSONObject product = products.get(String.valueOf(r.params.get("prodId")));
        if (product == null) {
            return fail(cmd, 2, "商品不存在");
        }
        return ok(cmd, new JSONObject(product.toString()));
    }

    private String order(VendorServer.Request r) throws Exception {
        JSONObject product = products.get(String.valueOf(r.params.get("prodId")));
        if (!loggedIn(r) || product == null) {
            return fail("order", 1, "下单失败");
        }
        int n = next.getAndIncrement();
        String id = "PO" + n;
        JSONObject order = new JSONObject().put("platformOrderId", id)
                .put("chargeType", r.params.get("chargeType")).put("chargeTotal", product.getString("prodPrice"))
                .put("diamondId", product.getString("prodId")).put("diamondPrice", product.getString("prodPrice"))
                .put("diamondCount", String.valueOf(r.params.get("prodCount")))
                .put("buttonName", product.getString("prodName")).put("prodOrderId", "P" + n)
                .put("appInfo", r.params.containsKey("appInfo") ? r.params.get("appInfo") : "")
                .put("leftCoin", "0").put("consumeCoin", "0")
                .put("chargeData", new JSONObject().put("orderPlatformId", String.valueOf(n))
                        .put("mPropsId", product.getString("prodId"))
                        .put("mweb_url", "http://pay.vendor.example/h5?order=" + id)
                        .put("deeplink", "weixin://wap/pay?order=" + id));
        orders.put(id, order);
        queries.put(id, new AtomicInteger());
        return ok("order", new JSONObject(order.toString()));
    }

    private String query(VendorServer.Request r) throws Exception {
        String id = String.valueOf(r.params.get("platformOrderId"));
        if (!orders.containsKey(id)) {
            return fail("queryOrder", 1, "订单不存在");
        }
        JSONObject state = new JSONObject().put("orderId", id);
        if (cancelled.containsKey(id)) {
            state.put("action", "fail").put("info", "订单已取消");
        } else if (queries.get(id).incrementAndGet() <= pendingQueries) {
            state.put("action", "process").put("info", "等待支付结果");
        } else {
            state.put("action", "fail").put("info", "订单未支付");
        }
        return ok("queryOrder", state);
    }

}
