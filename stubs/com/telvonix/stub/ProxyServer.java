/*
 * Stand-in for the SDK's proxy server (not the real server), on this machine at the address
 * tpf_sdk.config gives: channel auth with its sign check, orders (unpaid until a test marks one
 * paid), one order's query, the order list of the last Time seconds, and event reports. Every
 * request is kept and can be read back.
 */
package com.telvonix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telvonix.sdk.util.EncryptUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProxyServer implements HttpHandler {
    /** The keys this server holds for the example app; tpf_sdk.config gives the same. */
    private static final String LOGIN_APP_KEY = "demo-login-key";
    private static final String PT_KEY = "demo-pt-key";
    private static final int SIGN_ERROR = 1;
    private static final int NO_ORDER = 2;

    private static ProxyServer sRunning;

    private final HttpServer mServer;
    private final List<JSONObject> mRequests = new CopyOnWriteArrayList<>();
    private final Map<String, String> mAccountIds = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final Map<String, JSONObject> mOrders = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());

    private ProxyServer(URL url) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    /**
     * Starts the server at url (the SDK's proxy address), or gives the one running.
     */
    public static synchronized ProxyServer start(String url) throws IOException {
        if (sRunning == null) {
            sRunning = new ProxyServer(new URL(url));
        }
        return sRunning;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mServer.stop(0);
            sRunning = null;
        }
    }

    /**
     * The params of every request made with this method, oldest first.
     */
    public List<JSONObject> requests(String method) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject request : mRequests) {
            if (method.equals(request.getString("method"))) {
                found.add(request.getJSONArray("params").getJSONObject(0));
            }
        }
        return found;
    }

    public void markPaid(String orderId) throws JSONException {
        mOrders.get(orderId).put("status", 1);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject request = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            mRequests.add(request);
            String method = request.getString("method");
            JSONObject msg = request.getJSONArray("params").getJSONObject(0);
            System.out.println("[server] " + method + " " + msg);
            answer = answer(method, msg).toString();
        } catch (JSONException e) {
            answer = "{\"code\":400,\"msg\":\"bad request\"}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String method, JSONObject msg) throws JSONException {
        switch (method) {
            case "channelAuth":
                return channelAuth(msg);
            case "eventReport":
                return new JSONObject().put("code", 0).put("msg", "ok");
            case "createOrder":
            case "queryOrder":
            case "queryOrderList":
                return pay(method, msg);
            default:
                return new JSONObject().put("code", 404).put("msg", "unknown method " + method);
        }
    }

    /**
     * The same account keeps its id; newFlg is true only at its first auth.
     */
    private JSONObject channelAuth(JSONObject msg) throws JSONException {
        String extension = msg.getString("extension");
        String sign = EncryptUtils.encryptMD5ToString("appId=" + msg.getString("appId")
                + "channelId=" + msg.getString("channelId") + extension + LOGIN_APP_KEY);
        JSONObject meta = new JSONObject();
        JSONObject content = new JSONObject().put("meta", meta);
        if (!sign.equals(msg.getString("sign"))) {
            meta.put("errCode", 1001).put("errMsg", "sign error");
        } else {
            String account = new JSONObject(extension).optString("account");
            boolean newFlg = !mAccountIds.containsKey(account);
            if (newFlg) {
                mAccountIds.put(account, String.valueOf(100000 + mAccountIds.size()));
            }
            meta.put("errCode", 0).put("errMsg", "ok");
            content.put("data", new JSONObject().put("serverData", new JSONObject()
                    .put("id", mAccountIds.get(account))
                    .put("token", UUID.randomUUID().toString())
                    .put("extension", extension)
                    .put("newFlg", newFlg)));
        }
        return new JSONObject().put("code", 0).put("msg", "ok").put("msgContent", content.toString());
    }

    private JSONObject pay(String method, JSONObject msg) throws JSONException {
        String data = msg.getString("data");
        JSONObject params = new JSONObject(data);
        JSONObject answer = new JSONObject().put("retcode", 0).put("msg", "ok");
        String sign = EncryptUtils.encryptMD5ToString(data + EncryptUtils.encryptMD5ToString(PT_KEY));
        if (!sign.equals(msg.getString("sign"))) {
            return answer.put("retcode", SIGN_ERROR).put("msg", "sign error");
        }
        long now = System.currentTimeMillis() / 1000;
        if ("createOrder".equals(method)) {
            String orderId = "TPF" + now + mOrders.size();
            JSONObject order = new JSONObject().put("order_id", orderId)
                    .put("product_id", params.optString("ProductId"))
                    .put("amount", params.optInt("Amount"))
                    .put("status", 0)
                    .put("create_time", now);
            mOrders.put(orderId, order);
            return answer.put("order_id", orderId).put("extra", order.toString());
        }
        if ("queryOrder".equals(method)) {
            JSONObject order = mOrders.get(params.optString("OrderId"));
            return order == null ? answer.put("retcode", NO_ORDER).put("msg", "no order") : answer.put("order", order);
        }
        JSONArray orders = new JSONArray();
        synchronized (mOrders) {
            for (JSONObject order : mOrders.values()) {
                if (order.getLong("create_time") >= now - params.optLong("Time")) {
                    orders.put(order);
                }
            }
        }
        return answer.put("order", orders);
    }
}
