// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps, not runnable here). Zoom levels
// are kept between 2 and 21; bounds are fitted in Web Mercator like the real map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, width, height, density, padding) ->
                new CameraPosition(cameraPosition.target, clampZoom(cameraPosition.zoom), cameraPosition.tilt, cameraPosition.bearing));
    }

    /** Keeps the current tilt and bearing. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height, density, padding) ->
                new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    /**
     * Fits the bounds, with padding pixels on each side, in the map view less the map's own
     * padding.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density, mapPadding) ->
                fit(bounds, width - mapPadding[0] - mapPadding[2], height - mapPadding[1] - mapPadding[3], padding, density));
    }

    /** Fits the bounds, with padding pixels on each side, in a box of width by height pixels. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, mapWidth, mapHeight, density, mapPadding) ->
                fit(bounds, width, height, padding, density));
    }

    /** The bounds' centre in Mercator, at the largest zoom that shows them whole; north up, no tilt. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        if (east < west) east += 1.0;
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double availableWidth = Math.max(1, width - 2 * padding);
        double availableHeight = Math.max(1, height - 2 * padding);
        double zoom = MAX_ZOOM;
        if (east > west) zoom = Math.min(zoom, log2(availableWidth / (256.0 * density * (east - west))));
        if (south > north) zoom = Math.min(zoom, log2(availableHeight / (256.0 * density * (south - north))));
        double centerX = (west + east) / 2;
        LatLng center = new LatLng(Projection.latitude((north + south) / 2),
                Projection.longitude(centerX - Math.floor(centerX)));
        return new CameraPosition(center, clampZoom((float) zoom), 0f, 0f);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
