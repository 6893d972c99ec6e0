package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * afterPayment: a query after payment (true) or the game's own query of one order.
 */
final class QueryOrderRequest extends BasePayRequest {
    private final boolean afterPayment;

    QueryOrderRequest(boolean afterPayment, TPFSdkInfo params, String privateKey) {
        super("queryOrder", params, privateKey);
        this.afterPayment = afterPayment;
    }

    @Override
    void onResult(TPFSdkInfo result) {
        PaymentService.getInstance().resolveQueryOrder(afterPayment, params, result);
    }
}
