/*
 * Base of the payment calls: it wraps the caller's params in one signed message and posts it to
 * the proxy's sign-checking endpoint. It serves as its own HTTP callback, so both the success path
 * and the failure path end in the subclass's onResult.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.EncryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment call: its params are sent as "data", signed with MD5(data + private key). The answer
 * (retcode, msg, ...) reaches onResult; a failed call as retcode -1 or the HTTP status.
 */
abstract class BasePayRequest extends BaseNewProxyRequest implements TPFHttpCallback {
    final TPFSdkInfo params;
    private final String privateKey;

    BasePayRequest(String method, TPFSdkInfo params, String privateKey) {
        super(method, "pay-service");
        this.params = params;
        this.privateKey = privateKey;
    }

    abstract void onResult(TPFSdkInfo result);

    @Override
    protected String url() {
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckSign";
    }

    @Override
    protected void getReqBody(JSONArray array) {
        // One string is both sent as data and signed, so the server can recompute the MD5 over
        // exactly the text it received.
        String data = params.toString();
        JSONObject msg = new JSONObject();
        try {
            msg.put("appId", TPFSdk.getInstance().getAppIDEx());
            msg.put("channelId", TPFSdk.getInstance().getChannelIDEx());
            msg.put("data", data);
            // The key is appended to the data but is not itself sent: for example, data {"a":1}
            // with key k is signed as MD5 of {"a":1}k.
            msg.put("sign", EncryptUtils.encryptMD5ToString(data + privateKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(msg);
    }

    @Override
    protected TPFHttpCallback callback() {
        return this;
    }

    @Override
    public void onSuccess(String content) {
        onResult(new TPFSdkInfo(content));
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failed call is shaped like a server answer, so onResult always reads retcode and msg:
        // a 500 gives retcode 500, and no answer gives -1.
        TPFSdkInfo result = new TPFSdkInfo();
        result.put("retcode", code);
        result.put("msg", msg);
        onResult(result);
    }
}
