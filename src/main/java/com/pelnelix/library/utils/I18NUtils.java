package com.pelnelix.library.utils;

import java.util.Locale;
import java.util.TimeZone;

/** The phone's time zone. */
public class I18NUtils {

    /** The phone's current UTC offset, e.g. "GMT+08:00". */
    public static String getSimpleTimeZone() {
        return getTimeZone(currentOffset());
    }

    /** The phone's current UTC offset in minutes (480 for UTC+8). */
    public static int getOffsetMin() {
        return currentOffset() / 60000;
    }

    /** The label of a UTC offset given in milliseconds, e.g. 28800000 -> "GMT+08:00". */
    public static String getTimeZone(int offsetMillis) {
        int minutes = Math.abs(offsetMillis) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    private static int currentOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }
}
