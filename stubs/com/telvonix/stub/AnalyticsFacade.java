/*
 * Stand-in for a channel's analytics facade, type 5 (not a real analytics service): it logs what
 * it is handed.
 */
package com.telvonix.stub;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAnalytics;
import com.telvonix.sdk.util.TPFLog;

public class AnalyticsFacade implements IAnalytics {
    private static final String TAG = "TPF.StubAnalytics";

    public AnalyticsFacade(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void register(TPFSdkInfo info) {
        TPFLog.d(TAG, "register " + info);
    }

    @Override
    public void login(TPFSdkInfo info) {
        TPFLog.d(TAG, "login " + info);
    }

    @Override
    public void pay(TPFSdkInfo info) {
        TPFLog.d(TAG, "pay " + info);
    }

    @Override
    public void customEvent(TPFSdkInfo info) {
        TPFLog.d(TAG, "customEvent " + info);
    }
}
