/*
 * Runs runnables after a delay on a single background HandlerThread named "app_thread", which
 * either static method starts on first use and then reuses. Removal cancels only pending posts of
 * that same runnable instance.
 */
package com.fenranex.adscreen.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadAndHandlerUtil {

    static Handler appHandler;
    static HandlerThread appThread;

    private static void ensureHandler() {
        if (null == appThread || null == appHandler) {
            appThread = new HandlerThread("app_thread");
            appThread.start();
            appHandler = new Handler(appThread.getLooper());
        }
    }

    public static void runOnBackGround(Runnable run, long delay) {
        ensureHandler();
        appHandler.postDelayed(run, delay);
    }
    public static void removeBackGround(Runnable run) {
        ensureHandler();
        appHandler.removeCallbacks(run);
    }

    public abstract static class Runnable2<T1, T2> implements Runnable {
        protected T1 params1;
        protected T2 params2;

        public Runnable2(T1 params1,T2 params2) {
            this.params1 = params1;
            this.params2 = params2;
        }

        /**
         * Replaces both carried values in place, and because removal matches by instance, an
         * updated instance can still be removed.
         */
        public void update(T1 params1,T2 params2){
            this.params1 = params1;
            this.params2 = params2;
        }

    }

}
