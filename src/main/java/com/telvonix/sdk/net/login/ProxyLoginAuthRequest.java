/*
 * Authenticates a channel login against a proxy service and turns the reply into a login result
 * for one of two login callbacks. The constructor reads the app id, channel id and login app key
 * from the SDK singleton. getReqBody signs the serialized login info with an MD5 digest and sends
 * it with device and version data as one JSON message. Callback checks the outer code, then the
 * errCode in the nested meta object, then reads serverData, storing user id and token on TPFLogin
 * before building the Extra object. Every outcome, transport failure included, ends in
 * onLoginCallback, which picks the target by the flag given at construction.
 */
package com.telvonix.sdk.net.login;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.EncryptUtils;
import com.telvonix.sdk.util.TPFDevice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProxyLoginAuthRequest extends BaseNewProxyRequest {
    private final String appId;
    private final String channelId;
    private final String loginAppKey;
    private final TPFSdkInfo info;

    private final Callback callback;

    /**
     * The SDK values are read once here, so config changes made after construction do not reach
     * this request; fromLoginWithMethod is used only to choose the callback target.
     */
    ProxyLoginAuthRequest(TPFSdkInfo info, boolean fromLoginWithMethod) {
        super("channelAuth", "common-auxiliary-service");
        this.info = info;

        TPFSdk sdk = TPFSdk.getInstance();
        appId = sdk.getAppIDEx();
        channelId = sdk.getChannelIDEx();
        loginAppKey = sdk.getTpfSdkConfigParam(TPFDefine.TPF_LOGIN_APPKEY);
        callback = new Callback(info, fromLoginWithMethod);

    }

    /**
     * Returns the serialized TPFSdkInfo string; bdAppId falls back to the SDK app id when the
     * "tpf_bg_app_id" config value is null or empty, since TextUtils.isEmpty treats both as empty.
     */
    private String extraInfo() {
        TPFSdkInfo extra = new TPFSdkInfo();
        extra.put("net", TPFDevice.getNetworkType());
        extra.put("extra", TPFLogin.sLogId);
        extra.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        String tpfBdAppId = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_bg_app_id");
        extra.put("bdAppId", TextUtils.isEmpty(tpfBdAppId) ? TPFSdk.getInstance().getAppIDEx() : tpfBdAppId);
        return extra.toString();
    }

    @Override
    protected String url() {
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckSign";
    }

    @Override
    protected void getReqBody(JSONArray array) {
        String extension = info.toString();
        // Fields are joined with no separators: appId "10", channelId "7", extension E and key K
        // give "appId=10channelId=7" + E + K, so changing the order or adding separators changes
        // every digest.
        String content = "appId=" + appId + "channelId=" + channelId + extension + loginAppKey;
        String sign = EncryptUtils.encryptMD5ToString(content);

        JSONObject msg = new JSONObject();
        try {
            msg.put("appId", appId);
            msg.put("namespace", TPFUrl.Host.NAMESPACE);
            msg.put("channelId", channelId);
            // The extension sent is the exact string that was signed, so both must come from the
            // same info.toString() call.
            msg.put("extension", extension);
            msg.put("sign", sign);

            msg.put("extra", extraInfo());
            msg.put("clientVersion", getVersionName());
            msg.put("deviceId", TPFDevice.getUniqueDeviceId(true));
            msg.put("extraFlg", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(msg);
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            Activity activity = TPFSdk.getInstance().getContext();
            PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    @Override
    protected TPFHttpCallback callback() {
        return callback;
    }

    /**
     * Keeps the original login info so getDataFromResp can fall back to its values when the server
     * omits a field.
     */
    private static class Callback implements TPFHttpCallback {
        private final TPFSdkInfo params;
        private final boolean isLoginWithMethod;

        Callback(TPFSdkInfo info, boolean fromLoginWithMethod) {
            params = info;
            isLoginWithMethod = fromLoginWithMethod;
        }

        @Override
        public void onSuccess(String content) {
            TPFSdkInfo loginResult = new TPFSdkInfo();
            int errCode = 4;
            String errMsg = "fail";
            // Stays -1 when parsing fails, so SdkErrCode reports -1 in that case.
            int loginErrCode = -1; // 登陆错误码由code和meta中的errCode表示
            // The do-while(false) lets each failure break straight to the shared code that builds
            // and delivers the result.
            do {
                JSONObject contentJson;
                try {
                    JSONObject msg = new JSONObject(content);
                    // A non-zero outer code means the reply is rejected before msgContent is read,
                    // and SdkErrCode carries that outer code.
                    loginErrCode = msg.getInt("code");
                    if (loginErrCode != 0) {
                        errMsg = msg.getString("msg");
                        errCode = 5;
                        break;
                    }

                    String msgContent = msg.getString("msgContent");

                    contentJson = new JSONObject(msgContent);

                    JSONObject meta = contentJson.getJSONObject("meta");

                    // A missing errCode defaults to -1, which the check below treats as a failure.
                    loginErrCode = meta.optInt("errCode", -1);
                    errMsg = meta.optString("errMsg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    errMsg = "fail";
                    loginErrCode = -1;
                    errCode = 5;
                    break;
                }
                // contentJson is assigned here, because every path through the catch above breaks.
                if (loginErrCode != 0) {
                    errCode = 5;
                    break;
                }

                try {
                    JSONObject data = contentJson.getJSONObject("data");
                    JSONObject serverData = data.getJSONObject("serverData");

                    String id = serverData.getString("id");
                    String token = serverData.getString("token");

                    // The id and token are stored before the rest is parsed, so a later
                    // JSONException leaves them set while the result reports ErrorCode 5.
                    TPFLogin.getInstance().setUserId(id);
                    TPFLogin.getInstance().setToken(token);

                    // optString gives "" when extension is missing; in official mode
                    // getDataFromResp then parses "" and throws, which ends in ErrorCode 5.
                    String sdkExtra = serverData.optString("extension");
                    boolean showPannelFirstTime = serverData.optBoolean("showPannelFirstTime");
                    boolean mock = serverData.optBoolean("mock");
                    boolean antiAddiction = serverData.optBoolean("antiAddiction");
                    boolean activateCodeSwitch = serverData.optBoolean("activationCode");

                    JSONObject stdExtra = new JSONObject();
                    stdExtra.put("UserId", id);
                    stdExtra.put("Token", token);
                    stdExtra.put("ChannelId", TPFSdk.getInstance().getChannelIDEx());
                    stdExtra.put("ShowPannelFirstTime", showPannelFirstTime);
                    stdExtra.put("Mock", mock);
                    stdExtra.put("AntiAddiction", antiAddiction);
                    stdExtra.put("OverS", serverData.optString("overS"));
                    stdExtra.put("ActivateCodeSwitch", activateCodeSwitch);

                    if (TPFSdk.getInstance().isOfficial()) {
                        //官服登陆信息扩充
                        getDataFromResp(sdkExtra, stdExtra);
                    }

                    JSONObject proxyData = data.optJSONObject("proxyData");
                    if (proxyData != null) {
                        stdExtra.put("GameProxy", proxyData);
                    }

                    // Extra holds the JSON object built above, while SdkExtra holds the raw
                    // extension string.
                    loginResult.put("Extra", stdExtra);
                    loginResult.put("SdkExtra", sdkExtra);
                    loginResult.put("NewAccount", serverData.optBoolean("newFlg"));
                    errCode = 4;
                } catch (JSONException e) {
                    e.printStackTrace();
                    errCode = 5;
                }
            } while (false);

            // These fields are set on every path; on success ErrorMsg and SdkErrMsg both carry the
            // meta errMsg, which may be empty.
            loginResult.put("channelAuth", true);
            loginResult.put("ErrorCode", String.valueOf(errCode));
            loginResult.put("ErrorMsg", errMsg);
            loginResult.put("SdkErrCode", String.valueOf(loginErrCode));
            loginResult.put("SdkErrMsg", errMsg);
            onLoginCallback(loginResult);
        }

        /**
         * Each field comes from the parsed extension, falling back to the value under the same
         * lowercase key in the original login info; GuestToken is read from "token".
         */
        private void getDataFromResp(String sdkExtra, JSONObject stdExtra) throws JSONException {
            JSONObject sdkLoginInfo = new JSONObject(sdkExtra);
            stdExtra.put("Account", sdkLoginInfo.optString("account", params.getString("account")));
            stdExtra.put("TokenL", sdkLoginInfo.optString("tokenL", params.getString("tokenL")));
            stdExtra.put("Id", sdkLoginInfo.optString("id", params.getString("id")));
            stdExtra.put("GuestToken", sdkLoginInfo.optString("token", params.getString("token")));
        }

        @Override
        public void onFailure(int code, String msg) {
            TPFSdkInfo loginResult = new TPFSdkInfo();
            loginResult.put("channelAuth", true);
            loginResult.put("SdkErrCode", Integer.toString(code));
            loginResult.put("SdkErrMsg", msg);
            loginResult.put("ErrorCode", String.valueOf(5));

            onLoginCallback(loginResult);
        }

        private void onLoginCallback(TPFSdkInfo loginResult) {
            if (isLoginWithMethod) {
                TPFPluginLogin.getInstance().loginCallback(loginResult);
            } else {
                TPFUser.getInstance().loginCallback(loginResult);
            }
        }
    }
}
