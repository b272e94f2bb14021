package com.pelnelix.library.widget.pick.bean;

import java.io.Serializable;

/**
 * A picked image: the absolute path of its (cropped) file.
 */
public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
