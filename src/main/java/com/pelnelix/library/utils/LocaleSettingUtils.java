/*
 * A single instance holds the application context and reads the current locale on every call, so a
 * locale change shows on the next call.
 */
package com.pelnelix.library.utils;

import android.content.Context;

import java.util.Locale;

/** The locale the app runs in, as the server takes it ("zh_CN"). */
public class LocaleSettingUtils {

    private static LocaleSettingUtils sInstance;
    private final Context mContext;

    private LocaleSettingUtils(Context context) {
        // The application context is kept so that this process-long instance holds no Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is the one kept; contexts passed later are ignored.
     */
    public static synchronized LocaleSettingUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocaleSettingUtils(context);
        }
        return sInstance;
    }

    public String getLocale() {
        Locale locale = mContext.getResources().getConfiguration().getLocales().get(0);
        // The country is left out when it is empty: Locale("en") gives "en", and Locale("zh",
        // "CN") gives "zh_CN".
        return StringUtils.isEmpty(locale.getCountry())
                ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }
}
