/*
 * Channel billing module: pay checks that the configured pay facade supports pay, posts the facade
 * call to the main thread and returns true at once, or returns false without posting when
 * unsupported.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.facade.IPay;

/**
 * 渠道支付
 */
public final class TPFPay extends TPFAbsModule<IPay> {
    public static final String METHOD_NAME_PAY = "pay";

    private static TPFPay instance;

    private TPFPay() {
    }

    public static TPFPay getInstance() {
        if (instance == null) {
            synchronized (TPFPay.class) {
                if (instance == null) {
                    instance = new TPFPay();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PAY;
    }

    /**
     * The billing result arrives later through the listener's onPayResult.
     */
    public boolean pay(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_PAY)) {
            return false;
        }
        // Posted rather than called, so the facade runs on the main looper whatever thread the
        // game called from.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.pay(info);
            }
        });
        return true;
    }
}
