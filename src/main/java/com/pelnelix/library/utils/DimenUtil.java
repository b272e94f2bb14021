/*
 * Converts dp to pixels and gives the screen width, both from the system's display metrics.
 */
package com.pelnelix.library.utils;

import android.content.res.Resources;

public class DimenUtil {

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5 and gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
