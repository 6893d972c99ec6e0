/*
 * Module for the two payment services named by payWechat and payAli: each checks facade support by
 * its own method name, posts the call to the main thread and returns true, or returns false with
 * nothing posted when the facade is missing or declines that name.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.facade.IPluginPay;

/**
 * 微信、支付宝支付
 */
public final class TPFPluginPay extends TPFAbsModule<IPluginPay> {
    /**
     * Checked separately, so a facade may support one service and not the other.
     */
    public static final String METHOD_NAME_PAY_WECHAT = "payWechat";
    public static final String METHOD_NAME_PAY_ALI = "payAli";

    private static TPFPluginPay instance;

    private TPFPluginPay() {
    }

    public static TPFPluginPay getInstance() {
        if (instance == null) {
            synchronized (TPFPluginPay.class) {
                if (instance == null) {
                    instance = new TPFPluginPay();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGINPAY;
    }

    public boolean payWechat(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_PAY_WECHAT)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.payWechat(info);
            }
        });
        return true;
    }

    public boolean payAli(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_PAY_ALI)) {
            return false;
        }
        // A true return only means the call was queued; the facade runs later on the main looper.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.payAli(info);
            }
        });
        return true;
    }
}
