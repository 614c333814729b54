// Stand-in for Google Maps' Projection (play-services-maps, not runnable here): converts between
// LatLng and view pixels for one camera position, in Web Mercator. The world is 256 dp wide at
// zoom 0 and doubles with each zoom level; the camera target sits at the centre of the map view
// less its padding, and the bearing turns the map about that point. Tilt is not modelled.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double scale;
    private final double centerX;
    private final double centerY;
    private final double cos;
    private final double sin;

    Projection(CameraPosition camera, int width, int height, float density, int[] padding) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.scale = 256.0 * density * Math.pow(2.0, camera.zoom);
        this.centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        this.centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        double angle = Math.toRadians(camera.bearing);
        this.cos = Math.cos(angle);
        this.sin = Math.sin(angle);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - worldX(camera.target.longitude);
        dx -= Math.floor(dx + 0.5);
        double dy = worldY(location.latitude) - worldY(camera.target.latitude);
        double px = dx * scale;
        double py = dy * scale;
        return new Point((int) Math.round(centerX + px * cos + py * sin),
                (int) Math.round(centerY - px * sin + py * cos));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - centerX;
        double sy = point.y - centerY;
        double dx = (sx * cos - sy * sin) / scale;
        double dy = (sx * sin + sy * cos) / scale;
        double x = worldX(camera.target.longitude) + dx;
        double y = Math.max(0.0, Math.min(1.0, worldY(camera.target.latitude) + dy));
        return new LatLng(latitude(y), longitude(x - Math.floor(x)));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = LatLngBounds.builder()
                .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    /** Longitude as a fraction of the world's width, 0 at -180 degrees. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double worldY(double latitude) {
        double sinLat = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI);
    }

    static double longitude(double worldX) {
        return worldX * 360.0 - 180.0;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - worldY) * 2 * Math.PI)) - Math.PI / 2);
    }
}
