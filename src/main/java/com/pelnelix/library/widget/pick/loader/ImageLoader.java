package com.pelnelix.library.widget.pick.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * How the picker shows a picture (a file path or a content uri string) in an ImageView.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
