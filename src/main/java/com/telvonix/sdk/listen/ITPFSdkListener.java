/*
 * Results come as a code, a message and a TPFSdkInfo payload, with Ex variants adding a
 * JSONObject. TPFSdk has forwarding methods for six of them: login, logout, pay, payment, common
 * and ad results.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.constant.TPFSdkInfo;

import org.json.JSONObject;

/**
 * The game's listener for every SDK result; TPFDefaultSdkListener answers them all.
 */
public interface ITPFSdkListener {
    void onLoginResult(int code, String msg, TPFSdkInfo info);

    void onRegisterResult(int code, String msg, TPFSdkInfo info);

    void onLogoutResult(int code, String msg, TPFSdkInfo info);

    /**
     * In ExampleRun it is awaited after the game pauses and resumes, once onPayResult has given
     * the order id.
     */
    void onPaymentResult(int code, String msg, TPFSdkInfo info);

    void onExitResult(int code, String msg, TPFSdkInfo info);

    void onGiftCodeResult(int code, String msg, TPFSdkInfo info);

    void onDownloadProgress(TPFSdkInfo info);

    void onDownloadResult(int code, TPFSdkInfo info);

    void onVerifyCodeResult(int code, String msg, TPFSdkInfo info);

    void onVerifyCodeCheckResult(int code, String msg, TPFSdkInfo info);

    void onRealNameVerify(int code, String msg, TPFSdkInfo info);

    void onPwdChangeResult(int code, String msg, TPFSdkInfo info);

    void onBindAccountResult(int code, String msg, TPFSdkInfo info);

    void onUserProtoColResult(int code, String msg, TPFSdkInfo info);

    void onQueryPhoneResult(int code, String msg, TPFSdkInfo info);

    void onBindPhoneResult(int code, String msg, TPFSdkInfo info);

    void onShareResult(int code, String msg, TPFSdkInfo info);

    void onScanQRCodeResult(int code, String msg, TPFSdkInfo info);

    /**
     * In ExampleRun its info carries the new order's OrderId.
     */
    void onPayResult(int code, String msg, TPFSdkInfo info);

    void onRegisterResultEx(int code, String msg, TPFSdkInfo info, JSONObject extraData);

    void onRealNameVerifyEx(int code, String msg, TPFSdkInfo info, JSONObject extraData);

    /**
     * command takes the place of a result code, and data comes as a separate string beside info;
     * ExampleRun awaits one per order query.
     */
    void onCommonResult(int command, String msg, String data, TPFSdkInfo info);

    void onCommonResultEx(int command, String msg, String data, JSONObject extraData);

    void onGameResult(String data);

    void onInternalCallback(String key, String value);

    void onDownloadResultEx(int code, TPFSdkInfo info);

    void onDownloadProgressEx(TPFSdkInfo callbackInfo);

    void onPluginNotify(String extra);

    void onPermissionsResult(int code, TPFSdkInfo info);

    /**
     * operation takes the place of a result code; extra holds added JSON, which the example
     * listener keeps as its last info.
     */
    void onAdResult(int operation, String msg, TPFSdkInfo info, JSONObject extra);
}
