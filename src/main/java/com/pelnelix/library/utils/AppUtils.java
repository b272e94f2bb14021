/*
 * Reads the app's own package data, namely its version name and its manifest meta-data, and
 * compares version names.
 */
package com.pelnelix.library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelnelix.library.app.AppLibrary;

import java.math.BigInteger;

public class AppUtils {

    /** The app's versionName, "" when unknown. */
    public static String getVersionName() {
        // Uses the library's app context, so callers don't need to pass one.
        Context context = AppLibrary.getAppContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A manifest <meta-data> value of the application, null when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            // String.valueOf turns a meta-data value of any type into text; an integer 5 gives
            // "5".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Compares version names such as "2.2.0_20200210" part by part, numeric parts by value: <0, 0 or >0. */
    public static int compareVersion(String a, String b) {
        // Splits on both '.' and '_', so "2.2.0_20200210" gives 2, 2, 0 and 20200210.
        String[] x = a.split("[._]"), y = b.split("[._]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // The shorter version is padded with "0", so "1.0" compares equal to "1.0.0".
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // BigInteger compares all-digit parts by value without overflow, so "10" beats "9" and
            // "007" equals "7". When either part has a non-digit, the two compare as text.
            int c = p.matches("\\d+") && q.matches("\\d+")
                    ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
