/*
 * Stand-in for AMap's AMapLocation (com.amap.api.location): a location with the SDK's error code,
 * LOCATION_SUCCESS when it holds a position. See AMapLocationClient.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** The SDK's code for a missing location permission or location switched off. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The SDK's code for no position found (no GPS, Wi-Fi or cell fix). */
    static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private final int errorCode;

    AMapLocation(Location location) {
        super(location);
        errorCode = LOCATION_SUCCESS;
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
