/*
 * Singleton hub between the game and the SDK modules. init stores the game's activity and
 * listener, loads the SDK and facade configs from assets, sets the proxy host, and gives each of
 * six modules the facade config. The activity's lifecycle calls fan out to registered activity
 * listeners, runOnMainThread queues work on the main looper, and the onXxxResult methods pass
 * module results straight to the game's listener on the calling thread. init must run before any
 * result arrives, since those methods call the stored listener.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.listen.ITPFSdkListener;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFPluginPay;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.pay.PaymentService;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * SDK entry. The game's activity calls init with its listener and forwards onCreate, onResume and
 * onDestroy; results from the modules reach the game's listener through the onXxxResult calls.
 */
public class TPFSdk {
    private static final String TAG = "TPF.Sdk";
    /**
     * Key in tpf_sdk.config read by isSDKQueryOrderPattern.
     */
    private static final String TPF_SDK_QUERY_ORDER = "tpf_sdk_query_order";

    private static TPFSdk instance;

    /**
     * Bound to the main looper when the singleton is built, so posts from any thread run on the
     * main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the lifecycle loops walk a snapshot and a listener added during one loop
     * isn't called in it.
     */
    private final List<TPFDefaultActivityListener> mActivityListeners = new CopyOnWriteArrayList<>();
    private Activity mActivity;
    private ITPFSdkListener mListener;
    /**
     * Starts empty, so config reads before init give their defaults.
     */
    private TPFSdkInfo mSdkConfig = new TPFSdkInfo();

    private TPFSdk() {
    }

    public static TPFSdk getInstance() {
        // Creates the single instance on first call; the second check under the lock keeps two
        // racing threads from both building one.
        if (instance == null) {
            synchronized (TPFSdk.class) {
                if (instance == null) {
                    instance = new TPFSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Reads tpf_sdk.config and tpf_facade.config from the game's assets and hands each module the
     * facade named for its type, created with this activity.
     */
    public void init(Activity activity, ITPFSdkListener listener) {
        mActivity = activity;
        mListener = listener;
        // mActivity must be set first, because readConfig opens the assets through it.
        mSdkConfig = readConfig(TPFDefine.TPF_SDK_CONFIG);
        // Set before the modules init, so later proxy requests use it; a config without the key
        // leaves it null.
        TPFUrl.Host.NEW_TPF_PROXY = mSdkConfig.getString(TPFUrl.Host.CONFIG_KEY);
        TPFLog.d(TAG, "init app " + getAppIDEx() + " channel " + getChannelIDEx());
        TPFSdkInfo facadeConfig = readConfig(TPFDefine.TPF_FACADE_CONFIG);
        TPFUser.getInstance().init(activity, facadeConfig);
        TPFPay.getInstance().init(activity, facadeConfig);
        TPFAnalytics.getInstance().init(activity, facadeConfig);
        TPFPluginPay.getInstance().init(activity, facadeConfig);
        TPFAd.getInstance().init(activity, facadeConfig);
        TPFPluginLogin.getInstance().init(activity, facadeConfig);
    }

    private TPFSdkInfo readConfig(String name) {
        // A Scanner with the \A delimiter reads the whole stream as one token; an empty file gives
        // {} and so an empty info, as do a missing asset (IOException) and text that is no JSON
        // object.
        try (InputStream in = mActivity.getAssets().open(name)) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return new TPFSdkInfo(scanner.hasNext() ? scanner.next() : "{}");
        } catch (IOException e) {
            TPFLog.e(TAG, "read " + name + " fail:" + e);
            return new TPFSdkInfo();
        }
    }

    public void setActivityListener(TPFDefaultActivityListener listener) {
        // No duplicate check: a listener added twice gets each lifecycle call twice.
        mActivityListeners.add(listener);
    }

    public void onCreate() {
        for (TPFDefaultActivityListener listener : mActivityListeners) {
            listener.onCreate();
        }
    }

    public void onResume() {
        for (TPFDefaultActivityListener listener : mActivityListeners) {
            listener.onResume();
        }
    }

    public void onDestroy() {
        for (TPFDefaultActivityListener listener : mActivityListeners) {
            listener.onDestroy();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public Activity getContext() {
        return mActivity;
    }

    public TPFSdkInfo getSdkConfig() {
        return mSdkConfig;
    }

    public String getTpfSdkConfigParam(String key) {
        // An absent key gives an empty string, not null.
        return mSdkConfig.getString(key, "");
    }

    public String getAppIDEx() {
        return getTpfSdkConfigParam(TPFDefine.TPF_APP_ID);
    }

    public String getChannelIDEx() {
        return getTpfSdkConfigParam(TPFDefine.TPF_CHANNEL_ID);
    }

    public boolean isOfficial() {
        // optBoolean gives false for an absent or non-boolean value; the string true also counts
        // as true.
        return mSdkConfig.getBoolean(TPFDefine.TPF_IS_OFFICIAL);
    }

    /**
     * On, the SDK itself queries the order list after each login.
     */
    public boolean isSDKQueryOrderPattern() {
        return mSdkConfig.getBoolean(TPF_SDK_QUERY_ORDER);
    }

    public void queryOrderAfterPayment() {
        PaymentService.getInstance().queryOrderAfterPayment();
    }

    // results to the game's listener ==========================
    public void onLoginResult(int code, String msg, TPFSdkInfo info) {
        // Before init mListener is null and this throws NullPointerException; every result method
        // here calls the listener on the caller's thread without posting.
        mListener.onLoginResult(code, msg, info);
    }

    public void onLogoutResult(int code, String msg, TPFSdkInfo info) {
        mListener.onLogoutResult(code, msg, info);
    }

    public void onPayResult(int code, String msg, TPFSdkInfo info) {
        mListener.onPayResult(code, msg, info);
    }

    public void onPaymentResult(int code, String msg, TPFSdkInfo info) {
        mListener.onPaymentResult(code, msg, info);
    }

    public void onCommonResult(int command, String msg, String data, TPFSdkInfo info) {
        mListener.onCommonResult(command, msg, data, info);
    }

    public void onAdResult(int operation, String msg, TPFSdkInfo info, JSONObject extra) {
        mListener.onAdResult(operation, msg, info, extra);
    }
}
