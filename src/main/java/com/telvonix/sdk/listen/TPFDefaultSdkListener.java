/*
 * Default implementation of the SDK callback interface: it turns login, logout, payment and ad
 * results into event-agent and analytics reports, and leaves every other callback empty so a
 * subclass can override only the ones it needs. onLoginResult decides success from the error code,
 * reports register and login events, and starts an order query through PaymentService on success.
 * It then removes internal keys from the info object it was given. onLogoutResult sets the stored
 * user id to a device id and clears the token, and onPayResult hands its result to
 * onPayEventReport.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.net.pay.PaymentService;
import com.telvonix.sdk.util.TPFDevice;

import org.json.JSONObject;

/**
 * 默认的sdk回调处理，继承此类可监听所有的事件
 */
public class TPFDefaultSdkListener implements ITPFSdkListener {
    @Override
    public void onLoginResult(int code, String msg, TPFSdkInfo info) {
        // An "ErrorCode" entry in info overrides the code argument, e.g. code 0 with ErrorCode 4
        // is handled as a successful login.
        int errorCode = info.contains("ErrorCode") ? info.getInt("ErrorCode") : code;
        // 4 表示登录成功
        if (errorCode == 4) {
            TPFEventAgent.loginTrack(1200, 2000L, "0", "success");
            // The user data sent to both reporters comes from the nested "Extra" JSON object, not
            // from info itself; the cast requires that entry to be a JSONObject.
            TPFSdkInfo userInfo = new TPFSdkInfo((JSONObject) info.get("Extra"));
            // When "NewAccount" is true, the register event is reported before the login event, so
            // a new account produces both events.
            if (info.getBoolean("NewAccount")) {
                TPFEventAgent.eventReport("register", userInfo);
                TPFAnalytics.getInstance().register(userInfo);
            }
            TPFEventAgent.eventReport("login", userInfo);
            TPFAnalytics.getInstance().login(userInfo);
            PaymentService.getInstance().queryOrderListAfterLogin();
        } else {
            // The presence of a "channelAuth" key decides the tracking code: present gives 1200,
            // the same code the success path uses, and absent gives 1050.
            int trackCode = info.contains("channelAuth") ? 1200 : 1050;
            String sdkError = info.getString("SdkErrCode");
            String sdkErrMsg = info.getString("SdkErrMsg");
            TPFEventAgent.loginTrack(trackCode, 4000L, sdkError, sdkErrMsg);
        }
        // These removals run on both the success and failure paths and change the caller's info
        // object; "Extra" is left in place.
        info.remove("SdkExtra");
        info.remove("channelAuth");
        info.remove("NewAccount");
    }

    @Override
    public void onRegisterResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onLogoutResult(int code, String msg, TPFSdkInfo info) {
        // 8 表示登出成功
        if (code == 8) {
            // After a successful logout the user id becomes the device id and the token is
            // cleared, before the logout event is reported with the unchanged info.
            TPFLogin.getInstance().setUserId(TPFDevice.getUniqueDeviceId(true));
            TPFLogin.getInstance().setToken(null);
            TPFEventAgent.eventReport("logout", info);
        }
    }

    @Override
    public void onPaymentResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onExitResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onGiftCodeResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onDownloadProgress(TPFSdkInfo info) {

    }

    @Override
    public void onDownloadResult(int code, TPFSdkInfo info) {

    }

    @Override
    public void onVerifyCodeResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onVerifyCodeCheckResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onRealNameVerify(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onPwdChangeResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onBindAccountResult(int code, String msg, TPFSdkInfo info) {

    }


    @Override
    public void onUserProtoColResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onQueryPhoneResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onBindPhoneResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onShareResult(int code, String msg, TPFSdkInfo info) {

    }

    @Override
    public void onScanQRCodeResult(int code, String msg, TPFSdkInfo info) {

    }


    /**
     * Payment results are only reported here; subclasses that override this method without calling
     * super lose that reporting.
     */
    @Override
    public void onPayResult(int code, String msg, TPFSdkInfo info) {
        //支付事件收集
        onPayEventReport(code, info);

    }

    private void onPayEventReport(int code, TPFSdkInfo info) {
        // 10 表示支付成功
        if (code == 10) {
            TPFAnalytics.getInstance().pay(info);
        } else {
            // A failed payment produces a fresh map with the fixed event id and type; only OrderId
            // falls back to an empty string when it is missing.
            TPFSdkInfo errorMap = new TPFSdkInfo();
            errorMap.put("eventId", "tpf_3000");
            errorMap.put("eventType", "tpf_pay_fail");
            errorMap.put("eventExtra", info.getString("SdkErrCode"));
            errorMap.put("eventStr1", info.getString("SdkErrMsg"));
            errorMap.put("eventStr2", info.getString("OrderId", ""));
            TPFEventAgent.eventReport("user_event", errorMap);
        }
    }


    @Override
    public void onRegisterResultEx(int code, String msg, TPFSdkInfo info, JSONObject extraData) {

    }

    @Override
    public void onRealNameVerifyEx(int code, String msg, TPFSdkInfo info, JSONObject extraData) {

    }

    @Override
    public void onCommonResult(int command, String msg, String data, TPFSdkInfo info) {

    }

    @Override
    public void onCommonResultEx(int command, String msg, String data, JSONObject extraData) {

    }

    @Override
    public void onGameResult(String data) {

    }

    @Override
    public void onInternalCallback(String key, String value) {

    }

    @Override
    public void onDownloadResultEx(int code, TPFSdkInfo info) {

    }

    @Override
    public void onDownloadProgressEx(TPFSdkInfo callbackInfo) {

    }

    @Override
    public void onPluginNotify(String extra) {

    }

    @Override
    public void onPermissionsResult(int code, TPFSdkInfo info) {

    }

    @Override
    public void onAdResult(int operation, String msg, TPFSdkInfo info, JSONObject extra) {
        // A null extra means nothing is reported at all, not even for the custom-event operation.
        if (extra != null) {
            // The JSONObject is converted through its string form, so extraInfo is built
            // separately from the caller's object.
            TPFSdkInfo extraInfo = new TPFSdkInfo(extra.toString());
            TPFEventAgent.eventReport("ad", extraInfo);
            // 10031 表示广告自定义事件
            if (operation == 10031) {
                TPFAnalytics.getInstance().customEvent(extraInfo);
            }
        }
    }
}
