package com.pelnelix.library.utils;

import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtils {

    /** The system's locale, whatever the app overrides. */
    public static Locale getDefault() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
