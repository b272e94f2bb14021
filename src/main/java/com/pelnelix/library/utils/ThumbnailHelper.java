package com.pelnelix.library.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class ThumbnailHelper {

    /** A frame of the video file as a small picture, null when it cannot be read. */
    public static Bitmap getVideoThumbNail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
