/*
 * Coordinates a point must expose so the quadtree can store and query it.
 */
package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

interface QuadTreePoint {
    double getLatitude();
    double getLongitude();
}
