/*
 * Reads the device's last known position synchronously from Android's LocationManager, preferring
 * the GPS provider over the network one, and returns it as {longitude, latitude}. When no provider
 * is enabled or the read fails, a fixed fallback pair is returned instead. getLocationStrings and
 * getFallbackLocationStrings give the same values as strings.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.evlalia.code.app.AppData;

import java.util.List;

public class LocationUtils {

    public static String[] getLocationStrings() {
        double[] location = getCurrentLocation();
        // Index 0 is the longitude, because getCurrentLocation returns longitude first.
        String longitude = String.valueOf(location[0]);
        String latitude = String.valueOf(location[1]);
        return new String[]{longitude, latitude};
    }
    public static double[] getCurrentLocation() {
        double latitude = 0.0;
        double longitude = 0.0;
        LocationManager locationManager;
        String provider;
        Context context;
        locationManager = (LocationManager) AppData.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        // Only enabled providers are considered, so a disabled GPS falls through to the network
        // provider.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Log.i("Exception", "");
            return getFallbackLocation();
        }
        try{
            Location location = null;
            context = AppData.getApplicationContext();
            //获取Location
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                location = locationManager.getLastKnownLocation(provider);
            }
                // If neither permission is granted, or the provider holds no stored fix, location
                // is still null here and this call throws; the catch below turns that into the
                // fallback pair.
                Log.i("LocationUtilReserve", location.getLatitude() + "   " + location.getLongitude());


            latitude = location.getLatitude();
            longitude = location.getLongitude();

        }catch(Exception e){
            return getFallbackLocation();
        }
        // Same order as the fallback arrays: longitude, then latitude.
        return new double[]{longitude, latitude};
    }

    public static String[] getFallbackLocationStrings() {
        return new String[]{"116.4", "39.9"};
    }
    public static double[] getFallbackLocation() {
        return new double[]{116.4, 39.9};
    }
}
