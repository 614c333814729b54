package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

/**
 * Latitude/longitude rectangle: left and right are longitudes, top and bottom latitudes, with top
 * above bottom. Edges count as inside.
 */
class QuadTreeRect {

    final double left;
    final double top;
    final double right;
    final double bottom;

    QuadTreeRect(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    boolean contains(double latitude, double longitude) {
        return longitude >= left && longitude <= right && latitude <= top && latitude >= bottom;
    }

    boolean intersects(QuadTreeRect other) {
        return left <= other.right && right >= other.left && top >= other.bottom && bottom <= other.top;
    }
}
