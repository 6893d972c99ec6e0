/*
 * Base for Xiaomi ad positions. Subclasses call the on* hooks, and each hook logs the event and
 * forwards a fixed result code to TPFSdk.onAdResult. The result carries the position id and the
 * subclass's ad type.
 */
package com.telvonix.sdk;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

abstract class XiaomiAbstractAd {
    static final String TAG = "TPF.XM_Ad";
    /**
     * Position id, set by the subclass constructor and sent as "AdId" with every callback. It is
     * null if a subclass never assigns it.
     */
    String posId;
    void onReady(){
        TPFLog.d(TAG, getAdType()+"ad ready");
        sendCallback(10030, "ad ready");
    }
    void onShow(){
        TPFLog.d(TAG, getAdType()+"ad show");
        sendCallback(10031, "ad show");
    }
    void onClick(){
        TPFLog.d(TAG, getAdType()+"ad click");
        sendCallback(10032, "ad click");
    }
    void onComplete(){
        TPFLog.d(TAG, getAdType()+"ad complete");
        sendCallback(10033, "ad complete");
    }
    void onClose(){
        TPFLog.d(TAG, getAdType()+"ad close");
        sendCallback(10035, "ad close");
    }
    /**
     * onFail sends 10037, the same code XiaomiAdSDK uses for its own load failures. onError sends
     * 10036. In both, err becomes the message.
     */
    void onFail(String err){
        TPFLog.e(TAG, getAdType()+"ad load fail:" + err);
        sendCallback(10037, err);
    }
    void onError(String err){
        TPFLog.e(TAG, getAdType()+"ad ad error:" + err);
        sendCallback(10036, err);
    }
    void onReward(){
        TPFLog.d(TAG, posId+" onReward");
        sendCallback(10034, "ad reward");
    }
    /**
     * If a JSON put throws, the stack trace is printed and the callback is still sent with
     * whatever fields were already added. The third argument of onAdResult is always null here.
     */
    private void sendCallback(int code, String msg){
        JSONObject res = new JSONObject();
        try {
            res.put("AdId", posId);
            res.put("AdType", getAdType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFSdk.getInstance().onAdResult(code, msg, null, res);
    }
    // abstract interface ====================================
    public abstract void loadAd(TPFSdkInfo info);
    public abstract void showAd();
    public abstract void destroy();
    abstract int getAdType();
}
