/*
 * Asks the AMap location client for a single high-accuracy fix with caching off and reports it
 * through a LocationCallback. On success the callback gets an empty string array and {latitude,
 * longitude}. Otherwise a LocationErrorCallback first receives the error code, and then any
 * non-null callback gets onLocationResult(null, null).
 */
package unnamed;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evlalia.code.app.AppData;

public class LocationHelper {
    /**
     * Creates a fresh client on each call; the listener destroys that client as soon as it first
     * answers.
     */
    public static void getLocation(final LocationCallback callback) {
        final AMapLocationClient locationClient = new AMapLocationClient(AppData.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        option.setLocationCacheEnable(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // One fix is asked for, so the client is let go once it answers.
                locationClient.onDestroy();
                if (aMapLocation != null) {
                    Log.i("onLocationChanged", aMapLocation.getErrorCode() + "**");
                    switch (aMapLocation.getErrorCode()) {
                        case AMapLocation.LOCATION_SUCCESS:
                            if (callback != null) {
                                Log.i("onLocationChanged", aMapLocation.getLatitude() + "**" + aMapLocation.getLongitude());
                                // Coordinates come back latitude first, the reverse of
                                // LocationUtils.getCurrentLocation; the early return keeps the
                                // failure report below from also firing.
                                callback.onLocationResult(new String[]{}, new double[]{aMapLocation.getLatitude(), aMapLocation.getLongitude()});
                                return;
                            }
                            break;
                    }
                    // Reached on any code other than success; the error hook is optional and is
                    // used only when the callback implements LocationErrorCallback.
                    if (callback != null && (callback instanceof LocationErrorCallback)) {
                        ((LocationErrorCallback) callback).onLocationError(aMapLocation.getErrorCode());
                    }

                }
                if (callback != null) {
                    callback.onLocationResult(null, null);
                }
            }
        });
        locationClient.startLocation();
    }

    public interface LocationErrorCallback extends LocationCallback {
        void onLocationError(int errorCode);
    }

    public interface LocationCallback {
        void onLocationResult(String[] locationStrings, double[] location);
    }
}
