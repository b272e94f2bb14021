package com.pelnelix.library.utils;

public class MathUtil {

    /** The number in the text, 0 when there is none. */
    public static int str2Int(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The number in the text, 0 when there is none. */
    public static double str2Double(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
