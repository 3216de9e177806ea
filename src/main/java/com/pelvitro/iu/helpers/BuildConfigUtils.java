/*
 * Every check returns false unconditionally, so any caller branching on them always takes the
 * false path.
 */
package com.pelvitro.iu.helpers;

public class BuildConfigUtils {

    public static boolean isOneTwoPruApp() {
        return false;
    }

    public static boolean isLynxApp() {
        return false;
    }

    public static boolean isLagunaBeachApp() {
        return false;
    }

    public static boolean isDoubleMapApp() {
        return false;
    }
}
