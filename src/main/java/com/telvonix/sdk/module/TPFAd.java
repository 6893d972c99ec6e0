/*
 * Ad module: loadAd and showAd check that the configured ad facade supports the method by name,
 * then post the call to the main thread and return at once; results reach the game through
 * onAdResult.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.facade.TPFDefaultAd;

/**
 * 广告
 */
public final class TPFAd extends TPFAbsModule<TPFDefaultAd> {
    /**
     * Names passed to the facade's isSupportMethod; TPFDefaultAd answers false for every name, so
     * a channel facade must override it.
     */
    public static final String METHOD_NAME_LOAD_AD = "loadAd";
    public static final String METHOD_NAME_SHOW_AD = "showAd";

    private static TPFAd instance;

    private TPFAd() {
    }

    public static TPFAd getInstance() {
        if (instance == null) {
            synchronized (TPFAd.class) {
                if (instance == null) {
                    instance = new TPFAd();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_AD;
    }

    /**
     * 加载广告
     */
    public boolean loadAd(final int type, final TPFSdkInfo info) {
        // Returning true only means the call was posted; the result arrives through onAdResult.
        if (!isSupportMethod(METHOD_NAME_LOAD_AD)) {
            return false;
        }
        // mFacade is read when the runnable runs on the main looper, not when loadAd is called.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.loadAd(type, info);
            }
        });
        return true;
    }

    /**
     * 展示广告
     */
    public boolean showAd(final int type, final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_SHOW_AD)) {
            // Unsupported: nothing is posted, so no onAdResult follows.
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.showAd(type, info);
            }
        });
        return true;
    }
}
