package com.example.ksopal.util;

public class ButtonDelayUtils {
    private static final long DELAY = 500;
    private static long lastClickTime;

    // True for a click that comes within DELAY ms of the last one that was let through.
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        if (0 < delta && delta < DELAY) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
