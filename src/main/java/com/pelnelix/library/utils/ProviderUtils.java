package com.pelnelix.library.utils;

import android.content.Context;

public class ProviderUtils {

    /** The authority of the app's FileProvider (the manifest's "<package>.fileprovider"). */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
