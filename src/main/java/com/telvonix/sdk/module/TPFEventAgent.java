/*
 * Reports named SDK events to the event server as eventReport requests through the proxy. Each
 * message holds the event name, app id, current user id, device id and login log id from the
 * moment of the call, plus the event's own data; loginTrack builds that data for one login step.
 * Answers are only logged.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONArray;

/**
 * Sends the SDK's events to its event server, each with the current user id, the device id and
 * the id of the login being tracked.
 */
public final class TPFEventAgent {
    private static final String TAG = "TPF.EventAgent";

    private TPFEventAgent() {
    }

    public static void eventReport(final String eventName, final TPFSdkInfo info) {
        // get() builds the body on the caller's thread right away, so userId and logId are the
        // values at call time, not at send time.
        new BaseNewProxyRequest("eventReport", "event-report-service") {
            @Override
            protected String url() {
                // Read when get() runs, after init has set the host; a host without a protocol
                // makes the request end in onFailure.
                return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckSign";
            }

            @Override
            protected void getReqBody(JSONArray array) {
                TPFSdkInfo msg = new TPFSdkInfo();
                msg.put("event", eventName);
                msg.put("appId", TPFSdk.getInstance().getAppIDEx());
                msg.put("userId", TPFLogin.getInstance().getUserId());
                msg.put("deviceId", TPFDevice.getUniqueDeviceId(true));
                msg.put("logId", TPFLogin.sLogId);
                // TPFSdkInfo.put stores the info as its JSON object; a null info leaves the data
                // key out.
                msg.put("data", info);
                array.put(msg.toJson());
            }

            @Override
            protected TPFHttpCallback callback() {
                return new TPFHttpCallback() {
                    @Override
                    public void onSuccess(String content) {
                        // Success and failure are only logged; nothing retries a failed report.
                        TPFLog.d(TAG, eventName + " reported");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        TPFLog.e(TAG, eventName + " report fail:" + code + " " + msg);
                    }
                };
            }
        }.get();
    }

    /**
     * One step of the login being tracked: its code, time, and the channel's error.
     */
    public static void loginTrack(int code, long time, String errCode, String errMsg) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("code", code);
        info.put("time", time);
        // A null errCode or errMsg leaves that key out of the data.
        info.put("errCode", errCode);
        info.put("errMsg", errMsg);
        eventReport("login_track", info);
    }
}
