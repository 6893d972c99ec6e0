/*
 * Base of proxy server calls. A subclass gives the URL, fills the params array and supplies the
 * callback; get wraps the params with the service and method names into one JSON body and sends it
 * as an HTTP POST on a shared background thread. The answer or failure comes back on the main
 * thread through a freshly fetched callback.
 */
package com.telvonix.sdk.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the SDK's proxy server. get() builds the body on the caller's thread, posts it off
 * the main thread, and hands the answer to callback() on the main thread.
 */
public abstract class BaseNewProxyRequest {
    private static final String TAG = "TPF.ProxyRequest";
    /**
     * Applied to connect and to read separately, so one request can hold the worker for about 20
     * s.
     */
    private static final int TIMEOUT_MILLS = 10000;
    /**
     * One worker shared by every request: posts go out one at a time in the order get was called.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private final String method;
    private final String service;

    protected BaseNewProxyRequest(String method, String service) {
        this.method = method;
        this.service = service;
    }

    protected abstract String url();

    protected abstract void getReqBody(JSONArray array);

    protected abstract TPFHttpCallback callback();

    public void get() {
        JSONArray params = new JSONArray();
        getReqBody(params);
        // For an event report the body is
        // {"service":"event-report-service","method":"eventReport","params":[{...}]}.
        final JSONObject body = new JSONObject();
        try {
            body.put("service", service);
            body.put("method", method);
            body.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // url() runs on the caller's thread, before the request is queued.
        final String url = url();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                post(url, body.toString());
            }
        });
    }

    private void post(String url, String body) {
        // Stays -1 when failure comes before a response code, as on a connect timeout or a
        // malformed URL.
        int code = -1;
        String content;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLS);
            connection.setReadTimeout(TIMEOUT_MILLS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // A non-200 status goes down the failure path with its real code: a 500 gives
                // onFailure(500, "java.io.IOException: http 500").
                throw new IOException("http " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                // An empty response body gives an empty string, still a success.
                content = scanner.hasNext() ? scanner.next() : "";
            }
        } catch (IOException e) {
            TPFLog.e(TAG, method + " fail:" + e);
            deliver(null, code, e.toString());
            return;
        }
        deliver(content, code, null);
    }

    private void deliver(final String content, final int code, final String error) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null error marks success; content may then be empty.
                if (error == null) {
                    callback().onSuccess(content);
                } else {
                    callback().onFailure(code, error);
                }
            }
        });
    }
}
