/*
 * Stand-in for the WeChat and Alipay billing plugin, type 7 (not a real billing service): every
 * payment answers unpaid, as PayFacade does.
 */
package com.telvonix.stub;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginPay;

public class PluginPayFacade implements IPluginPay {
    public PluginPayFacade(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void payWechat(TPFSdkInfo info) {
        PayFacade.answerUnpaid("wechat", info);
    }

    @Override
    public void payAli(TPFSdkInfo info) {
        PayFacade.answerUnpaid("alipay", info);
    }
}
