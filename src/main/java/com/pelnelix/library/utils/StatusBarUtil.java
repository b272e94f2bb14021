package com.pelnelix.library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colours; "translucent" lays the page out under the status bar. */
public class StatusBarUtil {

    private static final int LAYOUT_UNDER = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /** true: a transparent status bar over the page; false: the theme's own status bar. */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (translucent) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_UNDER);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~LAYOUT_UNDER);
        }
    }

    /** A half-dark status bar over the page. */
    public static void setTranslucent(Activity activity) {
        setStatusBarTranslucent(activity, true);
        activity.getWindow().setStatusBarColor(Color.argb(112, 0, 0, 0));
    }

    /** An opaque status bar of the colour. */
    public static void setColorNoTranslucent(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color | 0xFF000000);
    }
}
