package com.fenranex.adscreen.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class Utility {

    /**
     * Taps closer together than this are double clicks.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Marks the tap let through last while it is still being handled.
     */
    private static final Object CLICK_IN_PROGRESS = new Object();

    /**
     * Set so that the very first tap is never a double click.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;
    private static Handler mainHandler;

    /**
     * True if this tap came less than MIN_CLICK_INTERVAL ms after the last accepted one. Called
     * from click handlers on the main thread. The home tabs check the same tap twice
     * (BaseForHomeActivity.onClick, then the tab's own onClick): while the accepted tap is still
     * being handled, a further check answers false.
     */
    public static boolean isFastDoubleClick() {
        Handler handler = getMainHandler();
        if (handler.hasMessages(0, CLICK_IN_PROGRESS)) {
            return false;
        }
        long time = SystemClock.uptimeMillis();
        long delta = time - lastClickTime;
        // A negative delta means uptime was reset since that tap (as between tests in one JVM).
        if (delta >= 0 && delta < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        // Delivered once the current click has been handled; until then the tap is in progress.
        handler.sendMessage(handler.obtainMessage(0, CLICK_IN_PROGRESS));
        return false;
    }

    private static Handler getMainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getsW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
