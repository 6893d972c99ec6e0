/*
 * Stand-in for a channel's billing facade, type 2 (not a real billing service): nothing is paid,
 * so every payment answers unpaid (11) through TPFSdk.onPayResult.
 */
package com.telvonix.stub;

import android.app.Activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPay;

public class PayFacade implements IPay {
    public PayFacade(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(TPFSdkInfo info) {
        answerUnpaid("pay", info);
    }

    static void answerUnpaid(String channel, TPFSdkInfo order) {
        TPFSdkInfo result = new TPFSdkInfo();
        result.put("SdkErrCode", "-1");
        result.put("SdkErrMsg", channel + " unpaid");
        result.put("OrderId", order.getString("OrderId"));
        TPFSdk.getInstance().onPayResult(11, channel + " unpaid", result);
    }
}
