package com.telvonix.sdk.net.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the proxy server's payment answers into what the game gets.
 */
final class PaymentDataResolver {
    private static final int SIGN_ERROR = 1;

    static final class OrderError {
        final int errCode;
        final String errMsg;

        OrderError(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }

    /**
     * Every create-order failure is a pay failure (11); its message tells a failed call (code
     * below 0), a refused sign and any other server code apart.
     */
    static OrderError getCreateOrderErrCode(int code) {
        String msg = code < 0 ? "network error" : code == SIGN_ERROR ? "sign error" : "create order fail";
        return new OrderError(11, msg + "(" + code + ")");
    }

    static JSONObject parseOrder(JSONObject order) {
        JSONObject result = new JSONObject();
        try {
            result.put("OrderId", order.optString("order_id"));
            result.put("ProductId", order.optString("product_id"));
            result.put("Amount", order.optInt("amount"));
            result.put("Status", order.optInt("status"));
            result.put("CreateTime", order.optLong("create_time"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
