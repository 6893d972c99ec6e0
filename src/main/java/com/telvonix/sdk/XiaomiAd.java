/*
 * Ad facade for the Xiaomi channel. The constructor registers lifecycle hooks and starts Mimo
 * initialisation. After that, loadAd and showAd hand off to the shared XiaomiAdSDK, and results
 * arrive later through TPFSdk.onAdResult.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultAd;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.util.TPFArray;
import com.telvonix.sdk.util.TPFLog;

public class XiaomiAd extends TPFDefaultAd{
    /**
     * isSupportMethod reports only these two method names as supported.
     */
    private static final String SUPPORT_METHODS[] = {TPFAd.METHOD_NAME_LOAD_AD, TPFAd.METHOD_NAME_SHOW_AD};
    private static final String TAG = "TPF.XM_Ad";
    public XiaomiAd(Activity activity) {
        super(activity);
        XiaomiAdSDK.getInstance().setActivityListener(activity);
        XiaomiAdSDK.getInstance().initSDK(TPFSdk.getInstance().getSdkConfig(), activity);
    }
    @Override
    public boolean loadAd(int type, TPFSdkInfo sdkInfo) {
        TPFLog.d(TAG, "loadAd type=" + type + "info:" + sdkInfo.toJson());
        XiaomiAdSDK.getInstance().loadAd(type, sdkInfo);
        // True only means the request was passed on. Load failures such as "not init" come back as
        // callbacks.
        return true;
    }

    @Override
    public boolean showAd(int type, TPFSdkInfo sdkInfo) {
        TPFLog.d(TAG, "showAd type=" + type + ",info=" + sdkInfo.toJson());
        XiaomiAdSDK.getInstance().showAd(type, sdkInfo);
        return true;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return TPFArray.contain(SUPPORT_METHODS, methodName);
    }
}
