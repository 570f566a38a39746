/*
 * Shared click throttle: any caller's tap counts, so it applies across the whole app.
 */
package com.zenrezo.dramaad.other;

import android.os.SystemClock;

/**
 * desc   : 防重复点击
 */
public final class DoubleClickHelper {

    /** 两次点击的最短间隔 */
    private static final long INTERVAL = 1500;

    /**
     * Starts at -1500 so the first call is never a double click: for example, now = 0 gives 0 -
     * (-1500) = 1500, which is not < 1500.
     */
    private static long sLastClickTime = -INTERVAL;

    /**
     * 与上一次调用相隔不足 1.5 秒时返回 true
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = now - sLastClickTime < INTERVAL;
        // Updated on every call, including double clicks, so steady rapid tapping keeps returning
        // true.
        sLastClickTime = now;
        return doubleClick;
    }

    private DoubleClickHelper() {
    }
}
