package com.pelnelix.library.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The date in the pattern, or null when there is no date. */
    public static String dateToString(Date date, String pattern) {
        if (date == null || pattern == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String dateToString(Date date, DateStyle style) {
        return style == null ? null : dateToString(date, style.getValue());
    }

    /** The text read in the style's pattern, or null when it does not fit. */
    public static Date stringToDate(String date, DateStyle style) {
        return style == null ? null : parse(date, style.getValue());
    }

    /** The text read in whichever known style fits it whole, or null. */
    public static Date stringToDate(String date) {
        for (DateStyle style : DateStyle.values()) {
            Date result = parse(date, style.getValue());
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        String text = date.trim();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date result = format.parse(text, position);
        return position.getIndex() == text.length() ? result : null;
    }
}
