package com.pelnelix.library.widget.pick;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnelix.library.widget.pick.loader.ImageLoader;

/**
 * The picker's image loader, on Glide.
 */
public class UILImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Loads the path (a file path or content uri string), decoded at width x height and
        // centre-cropped, with the request tied to the activity through Glide.with.
        Glide.with(activity).load(path).override(width, height).centerCrop().into(imageView);
    }
}
