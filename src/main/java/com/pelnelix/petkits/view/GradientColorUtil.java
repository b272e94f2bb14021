package com.pelnelix.petkits.view;

/**
 * Colour between two colours.
 */
public class GradientColorUtil {

    /** @param fraction 0 gives colorFrom, 1 gives colorTo; each ARGB channel is blended linearly */
    public static int calculateColor(int colorFrom, int colorTo, float fraction) {
        int a = blend(colorFrom >>> 24, colorTo >>> 24, fraction);
        int r = blend((colorFrom >> 16) & 0xff, (colorTo >> 16) & 0xff, fraction);
        int g = blend((colorFrom >> 8) & 0xff, (colorTo >> 8) & 0xff, fraction);
        int b = blend(colorFrom & 0xff, colorTo & 0xff, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
