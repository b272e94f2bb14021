/*
 * Static text helpers: emptiness and digit checks, random letter-and-digit strings drawn from a
 * SecureRandom, and lenient float parsing with a fallback.
 */
package com.pelnelix.library.utils;

import java.security.SecureRandom;

public class StringUtils {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when the text is one or more digits only. */
    public static boolean isNumeric(String s) {
        // isEmpty runs first so null gives false instead of throwing; "+" needs at least one
        // digit, so "-1" and "1.5" are false.
        return !isEmpty(s) && s.matches("[0-9]+");
    }

    /** Random letters and digits. */
    public static String getRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 in CHARS; a length of 0 returns "".
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static float str2Float(String s, float def) {
        try {
            // trim accepts " 2.5 "; a null s throws NullPointerException and bad text throws
            // NumberFormatException, both RuntimeExceptions, so both return def.
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
