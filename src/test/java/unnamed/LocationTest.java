/*
 * Fakes one GPS fix through the shadowed LocationManager before each test, then asks both location
 * helpers for it. setUp must run first: it sets up AppData and enables the GPS provider with
 * latitude 39.5 and longitude 116.25, which the tests then expect back. Each test chooses whether
 * the shared Application holds ACCESS_FINE_LOCATION. The callback tests read results only after
 * idling the main looper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.evlalia.code.app.AppData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Where the device is, for classroom rooms (LocationHelper: [latitude, longitude], error 12 when
 * location is not allowed) and for the profile (LocationUtils: [longitude, latitude] strings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationTest {
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        AppData.init(application).configure();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.5);
        location.setLongitude(116.25);
        location.setTime(1000);
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // The shadow manager now reports GPS as enabled, with this fix as its last known location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void aRoomIsLocatedAtTheDevicesPosition() {
        // Only the tests that expect a position grant the permission; the error test leaves it
        // ungranted.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final List<Object> results = new ArrayList<>();
        LocationHelper.getLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationResult(String[] locationStrings, double[] location) {
                results.add(locationStrings);
                results.add(location);
            }
        });
        // Runs any tasks queued on the main looper, so a callback posted there has run before
        // results is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(results.get(0));
        // A delta of 0 demands exact values, in the order latitude, then longitude.
        assertArrayEquals(new double[]{39.5, 116.25}, (double[]) results.get(1), 0);
    }

    @Test
    public void withoutLocationPermissionTheRoomGetsError12() {
        final List<Object> results = new ArrayList<>();
        // This callback implements both methods, so the list records their order: the error code
        // comes first, then the location passed to onLocationResult.
        LocationHelper.getLocation(new LocationHelper.LocationErrorCallback() {
            @Override
            public void onLocationError(int errorCode) {
                results.add(errorCode);
            }

            @Override
            public void onLocationResult(String[] locationStrings, double[] location) {
                results.add(location);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // results.get returns Object, so this compares the boxed Integer 12 with the stored code.
        assertEquals(12, results.get(0));
        assertNull(results.get(1));
    }

    @Test
    public void theProfileSendsLongitudeThenLatitude() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // Compared as exact strings, so the numbers' text form matters as well as their order.
        assertArrayEquals(new String[]{"116.25", "39.5"}, LocationUtils.getLocationStrings());
    }
}
