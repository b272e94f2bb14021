/*
 * Filters the requested permissions down to the ones not yet granted and asks the system for those
 * under one request code. The Activity then forwards the answer here, and it reaches the caller's
 * callback. The shared instance keeps the callback from the latest chekPermissions call until that
 * answer arrives, so a second check made before then replaces the first callback.
 * grantUriPermissions is separate: it gives read and write access on a Uri to each activity that
 * can handle an intent.
 */
package com.pelnelix.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Asks runtime permissions; the Activity passes the system's answer to onRequestPermissionsResult. */
public class PermissionsUtils {

    /**
     * The answer must carry this code; results with any other code are ignored.
     */
    private static final int REQUEST_CODE = 100;
    private static final PermissionsUtils INSTANCE = new PermissionsUtils();
    private IPermissionsResult mPermissionsResult;

    public static PermissionsUtils getInstance() {
        return INSTANCE;
    }

    public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult permissionsResult) {
        mPermissionsResult = permissionsResult;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, including an empty permissions array, the callback runs at once
        // and no system dialog appears.
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        // The callback is cleared before it is called, so one request yields at most one answer; a
        // repeated result is then dropped by the null check above.
        IPermissionsResult result = mPermissionsResult;
        mPermissionsResult = null;
        // Starts false when grantResults is empty (an interrupted request), so that counts as
        // forbidden; otherwise every entry must be granted, e.g. {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.passPermissons();
        } else {
            result.forbitPermissons();
        }
    }

    /** Lets every app that can handle the intent read and write the Uri. */
    public static void grantUriPermissions(Context context, Intent intent, Uri uri) {
        // Only an intent without data gets a copy carrying the uri for the query, so activities
        // that filter on data can match; the caller's intent itself is left unchanged.
        Intent query = intent.getData() == null ? new Intent(intent).setData(uri) : intent;
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(query, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            context.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
