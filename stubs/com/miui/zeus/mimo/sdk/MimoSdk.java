/*
 * Stand-in for the Xiaomi Mimo ad SDK's entry (not the real SDK): init succeeds with an app id and
 * fails without one.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken,
                            IMimoSdkListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onSdkInitFailed();
        } else {
            listener.onSdkInitSuccess();
        }
    }
}
