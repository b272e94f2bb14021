/*
 * Reads a picture's EXIF orientation and, when it is rotated, writes an upright JPEG copy.
 */
package com.pelnelix.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * Turns a picture upright by its EXIF orientation: the Uri of an upright copy in the cache
     * directory, or the given Uri when it is upright already (or cannot be read).
     */
    public static Uri rotation(Context context, Uri uri) {
        try {
            int degrees;
            // The stream is opened twice: reading the EXIF data consumes the first one, and
            // decoding needs a fresh one from the start.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return uri;
                }
                // getRotationDegrees gives 0, 90, 180 or 270.
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            if (degrees == 0) {
                return uri;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return uri;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // With the filter on, the rotated pixels are smoothed. At 90 degrees a 4000x3000
            // picture becomes 3000x4000.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File out = new File(context.getCacheDir(), "rotated_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                // The EXIF data is not copied, so the saved file has no orientation tag that would
                // make a viewer rotate it again.
                rotated.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            return Uri.fromFile(out);
        } catch (IOException | RuntimeException e) {
            LogUtils.error("rotation " + uri + ": " + e);
            return uri;
        }
    }
}
