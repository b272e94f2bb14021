/*
 * Stand-in for AndroidSwipeLayout's Attributes (com.daimajia.swipe.util): how many rows of a swipe
 * adapter may be open at once. See com.daimajia.swipe.SwipeLayout.
 */
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
