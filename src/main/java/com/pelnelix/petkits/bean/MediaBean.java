/*
 * Holds a media file's absolute path and its last-modified day, formatted as year-month-day in the
 * default locale; that string is what entries are grouped by.
 */
package com.pelnelix.petkits.bean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 本地相册中的图片或录像（两者列法相同） */
public class MediaBean {

    private final String path; // 文件路径
    private final String createTime; // 日期，按日期分组用

    public MediaBean(File file, boolean isVideo) {
        this.path = file.getAbsolutePath();
        this.createTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(file.lastModified()));
    }

    public String getPath() {
        return path;
    }

    public String getCreateTime() {
        return createTime;
    }
}
