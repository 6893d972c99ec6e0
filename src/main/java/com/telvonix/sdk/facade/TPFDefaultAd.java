package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * Base of an ad channel's facade, created with the game's activity; it supports nothing until a
 * channel overrides it.
 */
public class TPFDefaultAd implements IFacade {
    public TPFDefaultAd(Activity activity) {
    }

    public boolean loadAd(int type, TPFSdkInfo sdkInfo) {
        return false;
    }

    public boolean showAd(int type, TPFSdkInfo sdkInfo) {
        return false;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
