/*
 * Stand-in for the Xiaomi Mimo ad SDK's init listener (not the real SDK).
 */
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
