/*
 * Returns an identifier for the phone. It tries the IMEI first, then ANDROID_ID, then an id
 * generated once and stored in the app's preferences.
 */
package com.pelnelix.library.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.UUID;

public class DeviceUtils {

    /**
     * The phone's IMEI where the system still gives it (before Android 10, with READ_PHONE_STATE),
     * else its ANDROID_ID, else an id made once and kept.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImei(Context context) {
        // Both checks are needed: from Android 10 on, getDeviceId refuses ordinary apps even when
        // they hold the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                if (!StringUtils.isEmpty(imei)) {
                    return imei;
                }
            } catch (SecurityException e) {
                // A refusal is logged, and the next fallback is used instead.
                LogUtils.warn("getDeviceImei: " + e);
            }
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(androidId)) {
            return androidId;
        }
        // The generated id lasts until the app's data is cleared; apply writes it in the
        // background.
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            // The id is 32 hex characters: a random UUID with its dashes removed.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
