package com.pelnelix.library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colours; the page always stays below the status bar. */
public class StatusBarUtil {

    /** true: a transparent status bar over the window's background; false: the theme's own status bar. */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            setColorNoTranslucent(activity, Color.TRANSPARENT);
        }
    }

    /** A half-dark status bar over the page. */
    public static void setTranslucent(Activity activity) {
        setStatusBarTranslucent(activity, true);
        activity.getWindow().setStatusBarColor(Color.argb(112, 0, 0, 0));
    }

    /** A status bar of the colour. */
    public static void setColorNoTranslucent(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
