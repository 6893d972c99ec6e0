/*
 * Reads device facts through the SDK's context: the active network's type name and a device id.
 * When the system has no ANDROID_ID, the id falls back to a random UUID kept in private
 * preferences, so later calls and later runs give the same value.
 */
package com.telvonix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;

import java.util.UUID;

public final class TPFDevice {
    private static final String PREFS = "tpf_device";
    private static final String KEY_DEVICE_ID = "device_id";

    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) TPFSdk.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the result is "NONE" rather than null.
        return info == null ? "NONE" : info.getTypeName();
    }

    /**
     * The device's ANDROID_ID, or, where it has none, an id made and kept on first use; md5 gives
     * its MD5 hex.
     */
    public static String getUniqueDeviceId(boolean md5) {
        Context context = TPFSdk.getInstance().getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // isEmpty covers both a null id and an empty id.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply writes in the background, but the preferences object already holds the new
                // value, so the next call in the same process reads it back.
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        // Whichever id was chosen, system or stored, is hashed the same way when md5 is set.
        return md5 ? EncryptUtils.encryptMD5ToString(id) : id;
    }
}
