/*
 * Shares one position fix among all callers through a static field guarded by the class lock.
 * requestSingleUpdate answers from that field when it is set; otherwise it checks permission,
 * picks a provider and registers a one-time listener whose fix is stored before the callback runs.
 * resetCachedLocation clears the field, so the next request asks the LocationManager again.
 */
package com.beltador.rechargearound.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Asks the device's LocationManager for one position fix and hands it to the callback on the main
 * thread. The last fix is kept and answered at once to later requests until resetCachedLocation.
 * GPS is used when it is on, otherwise the network provider. Without location permission or an
 * enabled provider the callback is not called.
 */
public class SingleLocationProvider {

    private static final String TAG = "SingleLocationProvider";

    /**
     * Null means the next request must go to the LocationManager; nothing here makes a stored fix
     * expire.
     */
    private static GPSCoordinates cachedLocation;

    public interface LocationCallback {
        void onNewLocationAvailable(GPSCoordinates location);
    }

    public static class GPSCoordinates {
        public double latitude;
        public double longitude;
        public float accuracy;

        public GPSCoordinates(double latitude, double longitude, float accuracy) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
        }
    }

    /**
     * Takes the same class lock as every read and write of cachedLocation.
     */
    public static synchronized void resetCachedLocation() {
        cachedLocation = null;
    }

    @SuppressWarnings("deprecation")
    public static void requestSingleUpdate(final Context context, final LocationCallback callback) {
        GPSCoordinates cached;
        // Only the read is locked; the callback runs outside the lock, so other threads are not
        // held up while it works.
        synchronized (SingleLocationProvider.class) {
            cached = cachedLocation;
        }
        // A cached fix is answered at once on the caller's own thread, not posted to the main
        // thread.
        if (cached != null) {
            callback.onNewLocationAvailable(cached);
            return;
        }
        // Either fine or coarse permission is enough; with neither, the method returns without
        // calling back.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "requestSingleUpdate: location permission not granted");
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider;
        // GPS is chosen whenever it is enabled, with no fallback to the network provider if GPS
        // then gives no fix.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Log.w(TAG, "requestSingleUpdate: no location provider enabled");
            return;
        }
        // Delivery on the main looper puts the callback on the main thread even when the request
        // came from a worker thread.
        locationManager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                GPSCoordinates coordinates = new GPSCoordinates(location.getLatitude(), location.getLongitude(), location.getAccuracy());
                // The fix is stored before the callback, so a request made from inside the
                // callback is answered from the cache.
                synchronized (SingleLocationProvider.class) {
                    cachedLocation = coordinates;
                }
                callback.onNewLocationAvailable(coordinates);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
            }
        }, Looper.getMainLooper());
    }
}
