// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: a located position, or the reason
// there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String errorInfo;

    AMapLocation(String errorInfo) {
        super("lbs");
        this.errorInfo = errorInfo;
    }

    /**
     * "success" for a position, the reason otherwise; never null.
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * The address of the position; this stand-in only makes failures, which carry none.
     */
    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }
}
