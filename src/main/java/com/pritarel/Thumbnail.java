/*
 * Static JNI wrappers that pass a video file path to the native "thumbnail" library to get either
 * a bitmap of the given size or the file's total time.
 */
package com.pritarel;

import android.graphics.Bitmap;

public class Thumbnail {
    static {
        try {
            System.loadLibrary("thumbnail");

        } catch(UnsatisfiedLinkError e) {
            System.out.println("loadLibrary thumbnail: " + e.getMessage());
        }
    }

    public static Bitmap getThumbnail(String url, int width, int height) {
        // Always requests RGB_565: two bytes per pixel, no alpha.
        return native_getThumbnail(url, width, height, Bitmap.Config.RGB_565);
    }

    private static native Bitmap native_getThumbnail(String filepath, int width, int height, Bitmap.Config config);

    public static long getVideoFileTotalTime(String filepath) {
        return native_getVideoFileTotalTime(filepath);
    }

    private static native long native_getVideoFileTotalTime(String filepath);
}
