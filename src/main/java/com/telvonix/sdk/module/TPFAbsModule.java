package com.telvonix.sdk.module;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IFacade;
import com.telvonix.sdk.util.TPFLog;

/**
 * A module hands the game's calls to the facade that tpf_facade.config names for its type.
 */
public abstract class TPFAbsModule<T extends IFacade> {
    private static final String TAG = "TPF.Module";

    protected T mFacade;

    protected abstract int getType();

    /**
     * Creates the facade named for this module's type with the game's activity. A class that can't
     * be created leaves the module without a facade, and its calls answer false.
     */
    @SuppressWarnings("unchecked")
    public void init(Activity activity, TPFSdkInfo facadeConfig) {
        mFacade = null;
        String className = facadeConfig.getString(String.valueOf(getType()));
        if (className == null) {
            return;
        }
        try {
            mFacade = (T) Class.forName(className).getConstructor(Activity.class).newInstance(activity);
            TPFLog.d(TAG, "facade " + getType() + ": " + className);
        } catch (Exception e) {
            TPFLog.e(TAG, "facade " + getType() + ": " + className + " not created:" + e);
        }
    }

    public boolean isSupportMethod(String methodName) {
        return mFacade != null && mFacade.isSupportMethod(methodName);
    }
}
