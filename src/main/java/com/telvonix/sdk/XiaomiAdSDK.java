/*
 * Shared manager for the Mimo SDK and the Xiaomi ad positions. initSDK starts an asynchronous
 * init, and only its success callback lets loads proceed. loadAd creates or reuses one ad object
 * per "AdId" in mAdMap, and showAd looks that object up. The lifecycle listener requests
 * permissions on create and recycles every position on destroy.
 */
package com.telvonix.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.util.TPFLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class XiaomiAdSDK {
    private static final String TAG = "TPF.XM_AD";
    private static XiaomiAdSDK instance;
    /**
     * Set only by the init success callback. If init fails it stays false, and every later loadAd
     * reports "not init".
     */
    private boolean mInit;
    /**
     * One ad object per position id. Entries are never removed, so after a destroy the same object
     * rebuilds its worker on the next load.
     */
    private HashMap<String, XiaomiAbstractAd> mAdMap = new HashMap<>();
    private XiaomiAdSDK(){}
    /**
     * Created on first call and then returned to every caller.
     */
    static XiaomiAdSDK getInstance(){
        if(null == instance){
            instance = new XiaomiAdSDK();
        }
        return instance;
    }
    void initSDK(TPFSdkInfo config, Context context){
        // init sdk
        String appId = config.getString("Xiaomi_Ad_AppId");
        // The app key and token are fixed literal strings and only the app id comes from config.
        // The listener runs after init finishes, not before this call returns.
        MimoSdk.init(context, appId, "fake_app_key", "fake_app_token", new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                TPFLog.d(TAG, "init success");
                mInit = true;
            }

            @Override
            public void onSdkInitFailed() {
                TPFLog.e(TAG, "init fail");
            }
        });
    }
    void loadAd(int type, TPFSdkInfo sdkInfo){
        String posId = sdkInfo.getString("AdId");
        // A load requested before the success callback fails at once rather than waiting.
        if(!mInit){
            loadAdFail(type ,posId, "not init");
            return;
        }
        // For a known id the type argument is ignored and the existing object is reloaded.
        XiaomiAbstractAd xmAbstractAd = mAdMap.get(posId);
        if(null != xmAbstractAd){
            xmAbstractAd.loadAd(sdkInfo);
            return;
        }
        // Only the video type creates an ad. Other types report "not support ad".
        switch (type){
            case TPFDefine.TPF_AD_TYPE_VIDEO:
                xmAbstractAd = new XiaomiRewardVideoAdImpl(posId);
                mAdMap.put(posId, xmAbstractAd);
                xmAbstractAd.loadAd(sdkInfo);
                break;
            default:
                loadAdFail(type ,posId, "not support ad");
                break;
        }
    }
    /**
     * Unlike loadAd, showAd does not check mInit. An id that was never loaded is reported with the
     * load-failure code and "no ads".
     */
    void showAd(int type, TPFSdkInfo sdkInfo){
        String posId = sdkInfo.getString("AdId");
        XiaomiAbstractAd xmAbstractAd = mAdMap.get(posId);
        if(null == xmAbstractAd){
            loadAdFail(type ,posId, "no ads");
            return;
        }
        xmAbstractAd.showAd();
    }
    /**
     * AdType here is the requested type number. Ad objects instead send their own getAdType value.
     */
    private void loadAdFail(int type, String posId,String err){
        JSONObject res = new JSONObject();
        try {
            res.put("AdId", posId);
            res.put("AdType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFSdk.getInstance().onAdResult(10037, err, null, res);
    }
    /**
     * Registered in the XiaomiAd constructor. onDestroy recycles every worker but keeps the map
     * entries.
     */
    void setActivityListener(final Activity activity){
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onCreate() {
                super.onCreate();
                checkPermission(activity);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                for(Map.Entry<String, XiaomiAbstractAd> entry : mAdMap.entrySet()){
                    entry.getValue().destroy();
                }
            }
        });
    }
    private void checkPermission(Activity activity){
        // Runtime permission checks exist only from API 23 (M). On older versions nothing is
        // requested.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int phoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int storage = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both permissions are requested again if either one is missing.
            if(phoneState != PackageManager.PERMISSION_GRANTED || storage != PackageManager.PERMISSION_GRANTED){
                activity.requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                }, 10001);
            }
        }
    }
}
