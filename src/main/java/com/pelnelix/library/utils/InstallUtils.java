package com.pelnelix.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallUtils {

    /** The request code an Activity gets the installer's result under. */
    private static final int REQUEST_CODE_INSTALL = 10000;

    /** Opens the system installer on the APK; an Activity gets its result (RESULT_OK when installed). */
    public static void installApp(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setData(FileProvider.getUriForFile(context, ProviderUtils.getFileProviderName(context), apk));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setData(Uri.fromFile(apk));
        }
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_INSTALL);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
