/*
 * Drives one payment at a time. createOrder stores the order info and sends a create-order
 * request, and resolveCreateOrder either clears it and reports an error or records the order id
 * and starts a pay channel. queryOrderAfterPayment sends a status query for the stored order and
 * clears it, and the constructor registers an activity listener that asks the SDK to query orders
 * on resume. A post-payment query that finds status 0 is retried through a main-looper Handler,
 * with attempts counted per order id in orderMap until a cap. Follow-ups to a payment report
 * through onPaymentResult, and plain order or list queries report through onCommonResult.
 */
package com.telvonix.sdk.net.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPluginPay;
import com.telvonix.sdk.util.EncryptUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentService {
    private static final String TAG = "TPF_PayService";

    private final String privateKey;

    /**
     * Maps an order id to its retry count; an entry is removed only when the retry cap is reached.
     */
    private final Map<String, Integer> orderMap;

    /**
     * Non-null while an order is in progress; createOrder refuses a new order until this is
     * cleared.
     */
    private volatile TPFSdkInfo mOrderInfo;

    private static volatile PaymentService instance;

    private static final int TIMELINE = 120;
    private static final long QUERY_DELAY_MILLS = 2000L;
    private static final Integer QUERY_MAX_TIME = 3;
    private static TimeHandler sTimeHandler;

    /**
     * Each delayed message carries the query params and triggers one more after-payment status
     * query.
     */
    private static class TimeHandler extends Handler {
        TimeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            TPFSdkInfo queryRequest = (TPFSdkInfo) msg.obj;
            PaymentService.getInstance().sendQueryOrderRequest(queryRequest, true);
        }
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static PaymentService getInstance() {
        if (null == instance) {
            synchronized (PaymentService.class) {
                if (null == instance) {
                    instance = new PaymentService();
                }
            }
        }

        return instance;
    }

    /**
     * The private key is the MD5 of the configured key value, computed once and passed to every
     * request.
     */
    private PaymentService() {
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onResume() {
                TPFSdk.getInstance().queryOrderAfterPayment();
            }
        });

        privateKey = EncryptUtils.encryptMD5ToString(TPFSdk.getInstance().getTpfSdkConfigParam(TPFDefine.TPF_PT_KEY));

        orderMap = new ConcurrentHashMap<>();

        sTimeHandler = new TimeHandler(Looper.getMainLooper());
    }

    /**
     * A second call while an order is pending reports code 35 "repeat pay" and sends no request.
     */
    public synchronized void createOrder(TPFSdkInfo info) {
        if (mOrderInfo != null) {
            TPFSdk.getInstance().onPaymentResult(35, "repeat pay", null);
            return;
        }

        mOrderInfo = info;
        new CreateOrderRequest(info, privateKey).get();
    }

    public void queryOrderAndConfirm(TPFSdkInfo info) {
        sendQueryOrderRequest(info, false);
    }

    /**
     * Acts only after resolveCreateOrder has added an OrderId; the order is cleared right after
     * sending, and the request keeps its own reference to the info object.
     */
    public synchronized void queryOrderAfterPayment() {
        if (mOrderInfo != null && mOrderInfo.contains("OrderId")) {
            sendQueryOrderRequest(mOrderInfo, true);
            resetOrder();
        }
    }

    private void sendQueryOrderRequest(TPFSdkInfo params, boolean afterPayment) {
        new QueryOrderRequest(afterPayment, params, privateKey).get();
    }

    public void queryOrderList(TPFSdkInfo params) {
        new QueryOrderListRequest(params, privateKey).get();
    }

    public void queryOrderListAfterLogin() {
        if (TPFSdk.getInstance().isSDKQueryOrderPattern()) {
            TPFSdkInfo params = new TPFSdkInfo();
            params.put("Time", TIMELINE);
            queryOrderList(params);
        }
    }

    private void addOrderId(String orderId) {
        mOrderInfo.put("OrderId", orderId);
    }

    private void resetOrder() {
        mOrderInfo = null;
    }

    public void doPay(TPFSdkInfo param, String payType) {
        switch (payType) {
            case TPFDefine.PAY_WECHAT:
                TPFPluginPay.getInstance().payWechat(param);
                break;
            case TPFDefine.PAY_ALIPAY:
                TPFPluginPay.getInstance().payAli(param);
                break;
            default:
                TPFPay.getInstance().pay(param);
                break;
        }
    }

    /**
     * A missing retcode defaults to -1 and counts as failure; clearing the order on failure lets a
     * new createOrder run.
     */
    void resolveCreateOrder(TPFSdkInfo param, String payType) {
        int code = param.getInt("retcode", -1);
        if (code != 0) {
            resetOrder();
            PaymentDataResolver.OrderError error = PaymentDataResolver.getCreateOrderErrCode(code);
            TPFSdk.getInstance().onPaymentResult(error.errCode, error.errMsg, null);
        } else {
            String orderId = param.getString("order_id");
            addOrderId(orderId);
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("Extra", param.getString("extra"));
            info.put("OrderId", orderId);
            doPay(info, payType);
        }
    }

    /**
     * Orders are parsed until the first malformed entry, and the ones already parsed are still
     * reported with code 49; if "order" is not a JSONArray, an empty list is reported as success.
     */
    void resolveQueryOrderList(TPFSdkInfo param) {
        int code = param.getInt("retcode", -1);
        String msg = param.getString("msg", "");
        if (code == 0) {
            JSONArray orderList = new JSONArray();
            Object object = param.get("order");
            if (object instanceof JSONArray) {
                JSONArray orders = (JSONArray) object;
                int size = orders.length();
                for (int i = 0; i < size; i++) {
                    try {
                        JSONObject order = orders.getJSONObject(i);
                        JSONObject resultOrder = PaymentDataResolver.parseOrder(order);
                        orderList.put(resultOrder);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }

            TPFSdkInfo result = new TPFSdkInfo();
            result.put("Extra", orderList);
            TPFSdk.getInstance().onCommonResult(49, msg, "CommonEventKey_QueryOrderList", result);
        } else {
            TPFSdk.getInstance().onCommonResult(50, msg, "CommonEventKey_QueryOrderList", null);
        }
    }

    /**
     * resolveByOrderStatus takes its two info arguments in the reverse order from this method.
     */
    void resolveQueryOrder(boolean afterPayment, TPFSdkInfo param, TPFSdkInfo callbackParam) {
        int code = callbackParam.getInt("retcode", -1);
        if (code == 0) {
            resolveByOrderStatus(afterPayment, callbackParam, param);
        } else {
            String msg = callbackParam.getString("msg", "fail");
            resolveQueryOrderFail(afterPayment, param, msg);
        }
    }

    private void resolveByOrderStatus(boolean afterPayment, TPFSdkInfo callbackParam, TPFSdkInfo param) {
        JSONObject order = callbackParam.getJson("order");
        // A missing status also reads as 0, which is treated as not yet paid.
        int orderStatus = order.optInt("status", 0);
        if (afterPayment) {
            if (orderStatus == 0) {
                reQueryOrder(param);
            } else {
                TPFSdkInfo callback = new TPFSdkInfo();
                callback.put("Extra", param);
                TPFSdk.getInstance().onPaymentResult(10, "success", callback);
            }
        } else {
            JSONObject result = PaymentDataResolver.parseOrder(order);
            TPFSdkInfo callback = new TPFSdkInfo();
            callback.put("Extra", result);
            TPFSdk.getInstance().onCommonResult(49, "success", "CommonEventKey_QueryOrder", callback);
        }
    }

    /**
     * Trace: the first call finds no entry, so times is 1, 1 < 3 stores 2 and schedules a retry
     * after 2000 ms; the next stores 3 and schedules again; the third sees 3, removes the entry
     * and reports code 11.
     */
    private void reQueryOrder(TPFSdkInfo params) {
        String orderId = params.getString("OrderId");
        Integer times = orderMap.get(orderId);
        if (times == null) {
            times = 1;
        }

        if (times < QUERY_MAX_TIME) {
            orderMap.put(orderId, times + 1);
            Message msg = Message.obtain();
            msg.obj = params;
            sTimeHandler.sendMessageDelayed(msg, QUERY_DELAY_MILLS);
        } else {
            orderMap.remove(orderId);
            TPFSdkInfo callback = new TPFSdkInfo();
            callback.put("Extra", params);
            TPFSdk.getInstance().onPaymentResult(11, "fail", callback);
        }
    }

    void resolveQueryOrderFail(boolean afterPayment, TPFSdkInfo param, String msg) {
        TPFSdkInfo callback = new TPFSdkInfo();
        // Extra here is the JSON form of the params, whereas the success and retry-limit paths put
        // the info object itself.
        callback.put("Extra", param.toJson());
        if (afterPayment) {
            TPFSdk.getInstance().onPaymentResult(11, msg, callback);
        } else {
            TPFSdk.getInstance().onCommonResult(50, msg, "CommonEventKey_QueryOrder", callback);
        }
    }
}
