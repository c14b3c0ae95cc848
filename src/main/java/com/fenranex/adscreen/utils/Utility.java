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
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set so that the very first tap is never a double click.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * True if this tap came less than MIN_CLICK_INTERVAL ms after the last accepted one. The home
     * tabs check the same tap twice (BaseForHomeActivity.onClick, then the tab's own onClick): an
     * accepted tap leaves a message in the main queue, delivered once its click has been handled,
     * and while it is pending a further check answers false.
     */
    public static boolean isFastDoubleClick() {
        if (handler.hasMessages(0)) {
            return false;
        }
        long time = SystemClock.uptimeMillis();
        if (time - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        handler.sendEmptyMessage(0);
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
