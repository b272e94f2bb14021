/*
 * Every public method goes through show with either a short or a long duration; the level names
 * differ only in that duration. show drops null messages and calls made while the app context is
 * null. On a background thread it posts the toast to the main looper instead of showing it
 * directly.
 */
package com.pelnelix.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelnelix.library.app.AppLibrary;

/** Toasts on the application context, from any thread. */
public class ToastUtils {

    /**
     * Bound to the main looper, so posts from any thread run on the UI thread, where the toast is
     * made and shown.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void info(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void success(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void confusing(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void err(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (msg == null || AppLibrary.getAppContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppLibrary.getAppContext(), msg, duration).show();
        } else {
            // The app context is read again inside the posted runnable, when it runs on the main
            // thread.
            MAIN.post(() -> Toast.makeText(AppLibrary.getAppContext(), msg, duration).show());
        }
    }
}
