/*
 * Analytics module: each of its four calls reaches the configured analytics facade only when that
 * facade supports the method's name, and is otherwise dropped without notice. Unlike the ad and
 * pay modules, calls run on the caller's thread and return nothing.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.facade.IAnalytics;

/**
 * 数据统计
 */
public final class TPFAnalytics extends TPFAbsModule<IAnalytics> {
    /**
     * Names the facade's isSupportMethod is asked about; they match the IAnalytics method names.
     */
    public static final String METHOD_NAME_REGISTER = "register";
    public static final String METHOD_NAME_LOGIN = "login";
    public static final String METHOD_NAME_PAY = "pay";
    public static final String METHOD_NAME_CUSTOM_EVENT = "customEvent";

    private static TPFAnalytics instance;

    private TPFAnalytics() {
    }

    public static TPFAnalytics getInstance() {
        if (instance == null) {
            synchronized (TPFAnalytics.class) {
                if (instance == null) {
                    instance = new TPFAnalytics();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_ANALYTICS;
    }

    public void register(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_REGISTER)) {
            // Runs at once on the caller's thread; with no facade, isSupportMethod is false and
            // this line is skipped.
            mFacade.register(info);
        }
    }

    public void login(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_LOGIN)) {
            mFacade.login(info);
        }
    }

    public void pay(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_PAY)) {
            mFacade.pay(info);
        }
    }

    public void customEvent(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_CUSTOM_EVENT)) {
            mFacade.customEvent(info);
        }
    }
}
