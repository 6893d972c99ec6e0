package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * flag: a query after payment (true) or the game's own query of one order.
 */
final class QueryOrderRequest extends BasePayRequest {
    private final boolean flag;

    QueryOrderRequest(boolean flag, TPFSdkInfo params, String privateKey) {
        super("queryOrder", params, privateKey);
        this.flag = flag;
    }

    @Override
    void onResult(TPFSdkInfo result) {
        PaymentService.getInstance().resolveQueryOrder(flag, params, result);
    }
}
