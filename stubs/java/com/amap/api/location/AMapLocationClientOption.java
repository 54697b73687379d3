/*
 * Stand-in for AMap's AMapLocationClientOption (com.amap.api.location). The stand-in client always
 * answers once with the newest position Android knows (see AMapLocationClient), which is what the
 * app asks for, so these settings change nothing.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
