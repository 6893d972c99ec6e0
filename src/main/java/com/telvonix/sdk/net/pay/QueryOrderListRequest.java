/*
 * Sends the queryOrderList call and passes the answer to PaymentService, including a failure
 * shaped as retcode and msg.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * The orders of the last "Time" seconds.
 */
final class QueryOrderListRequest extends BasePayRequest {
    QueryOrderListRequest(TPFSdkInfo params, String privateKey) {
        super("queryOrderList", params, privateKey);
    }

    @Override
    void onResult(TPFSdkInfo result) {
        PaymentService.getInstance().resolveQueryOrderList(result);
    }
}
