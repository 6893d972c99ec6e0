/*
 * Sends the createOrder call and hands the answer to PaymentService, with the order's PayType, or
 * "" when it has none.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;

final class CreateOrderRequest extends BasePayRequest {
    CreateOrderRequest(TPFSdkInfo info, String privateKey) {
        super("createOrder", info, privateKey);
    }

    @Override
    void onResult(TPFSdkInfo result) {
        PaymentService.getInstance().resolveCreateOrder(result, params.getString("PayType", ""));
    }
}
