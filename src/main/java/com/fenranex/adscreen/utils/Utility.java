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

    private static long lastClickTime;
    /**
     * Set while the tap that was just let through is still being handled. The home tabs check
     * the same tap twice (BaseForHomeActivity.onClick, then the tab's own onClick), and the second
     * check must not count as a double click.
     */
    private static boolean handlingClick;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Runnable endOfClick = new Runnable() {
        @Override
        public void run() {
            handlingClick = false;
        }
    };

    /**
     * True if this tap came less than MIN_CLICK_INTERVAL ms after the last accepted one. Called
     * from click handlers on the main thread.
     */
    public static boolean isFastDoubleClick() {
        if (handlingClick) {
            return false;
        }
        long time = SystemClock.uptimeMillis();
        if (time - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        handlingClick = true;
        // Runs once the current click has been handled.
        mainHandler.post(endOfClick);
        return false;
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
