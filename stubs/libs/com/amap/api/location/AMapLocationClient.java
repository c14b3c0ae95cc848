// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient. There is no position
// source here (no location service, no network lookup), so every locating ends in a failure, which the
// listener hears on the main thread after startLocation has returned.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation("定位失败，没有可用的定位来源"));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * With no position source, how to locate makes no difference here.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Locates once: the listener hears the outcome later on the main thread.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    /**
     * Nothing is reported after this.
     */
    public void onDestroy() {
        handler.removeCallbacks(report);
        listener = null;
    }
}
