/*
 * Writes messages to Android's log, under the fixed tag unless a tag is given.
 */
package com.pelnelix.library.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "PetKits";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
