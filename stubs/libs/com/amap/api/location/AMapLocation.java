// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: a located position, or the reason
// there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /**
     * 0 for a position, anything else for a failure.
     */
    public int getErrorCode() {
        return errorCode;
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
