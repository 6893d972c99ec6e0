package com.telvonix.sdk.constant;

import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payload passed between the game, the SDK and its channels, kept as a JSON object. Numbers and
 * booleans stored as strings are read back by getInt and getBoolean.
 */
public class TPFSdkInfo {
    private static final String TAG = "TPF.SdkInfo";
    private final JSONObject mData;

    public TPFSdkInfo() {
        mData = new JSONObject();
    }

    public TPFSdkInfo(JSONObject json) {
        mData = json;
    }

    /**
     * Text that is no JSON object gives an empty info.
     */
    public TPFSdkInfo(String json) {
        JSONObject data;
        try {
            data = new JSONObject(json);
        } catch (JSONException e) {
            TPFLog.e(TAG, "not json:" + json);
            data = new JSONObject();
        }
        mData = data;
    }

    /**
     * A TPFSdkInfo value is kept as its JSON object; a null value removes the key.
     */
    public void put(String key, Object value) {
        try {
            mData.put(key, value instanceof TPFSdkInfo ? ((TPFSdkInfo) value).mData : value);
        } catch (JSONException e) {
            TPFLog.e(TAG, "put " + key + " fail:" + e);
        }
    }

    public Object get(String key) {
        return mData.opt(key);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mData.has(key) ? mData.optString(key) : defValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mData.optInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return mData.optBoolean(key);
    }

    public JSONObject getJson(String key) {
        return mData.optJSONObject(key);
    }

    public boolean contains(String key) {
        return mData.has(key);
    }

    public void remove(String key) {
        mData.remove(key);
    }

    public JSONObject toJson() {
        return mData;
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}
