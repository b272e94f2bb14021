/*
 * Turns a Uri into a File that the app can open directly.
 */
package com.pelnelix.library.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** The file behind a file: Uri, or a copy in the cache directory of a content: Uri; null if unreadable. */
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment();
        // The timestamp keeps copies apart. new File(name).getName() keeps only the last part of
        // the segment, so the copy always lands directly in the cache directory.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis()
                + (name == null ? "" : "_" + new File(name).getName()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            LogUtils.error("uriToFile " + uri + ": " + e);
            // On failure the partial copy is removed before returning null.
            file.delete();
            return null;
        }
    }
}
