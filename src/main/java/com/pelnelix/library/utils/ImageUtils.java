package com.pelnelix.library.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Glide loads into image views. */
public class ImageUtils {

    /** A round avatar; the placeholder shows while loading and when loading fails. */
    public static void loadAvatarImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Cancels the view's load and frees its picture. */
    public static void clearImage(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }
}
