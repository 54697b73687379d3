/*
 * Returns the device's last known position as longitude and latitude strings, preferring the GPS
 * provider over the network one, and falls back to a fixed pair when neither is enabled or the
 * lookup fails.
 */
package com.evlalia.learn.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.evlalia.code.app.AppData;

import java.util.List;

public class LocationUtil {

    @SuppressWarnings("MissingPermission")
    public static String[] getLocation() {
        String locationProvider;
        LocationManager lm = (LocationManager) AppData.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        // Only enabled providers are listed.
        List<String> providers = lm.getProviders(true);

        //逐个尝试获取到位置信息
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return getDefaultLocation();
        }
        try {
            // With no cached fix this returns null and reading it throws; that, like any other
            // exception here, leads to the default pair.
            Location location = lm.getLastKnownLocation(locationProvider);
            Log.i("LocationUtil", location.getLatitude() +"   "+ location.getLongitude());
            // The result order is longitude, then latitude, as strings.
            return new String[]{"" + location.getLongitude(), "" + location.getLatitude()};
        }catch (Exception e){
           return getDefaultLocation();
        }
    }

    /**
     * Fixed fallback, in the same order as the live result.
     */
    public static String[] getDefaultLocation(){
        return new String[]{"116.4", "39.9"};
    }
}
