package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

import java.util.ArrayList;
import java.util.List;

/**
 * One square of the quadtree. A leaf keeps up to bucketSize points; one more splits it into four
 * quarters that take over its points. Points exactly on an inner edge go to the first quarter that
 * holds them, so each point is stored once.
 */
class QuadTreeNode<T extends QuadTreePoint> {

    /**
     * Below this size in degrees a leaf stops splitting, so many points at one spot cannot split it
     * forever; it just grows past bucketSize.
     */
    private static final double MIN_SPAN = 1e-7;

    private final QuadTreeRect bounds;
    private final int bucketSize;
    private final List<T> points = new ArrayList<>();

    private QuadTreeNode<T> northWest;
    private QuadTreeNode<T> northEast;
    private QuadTreeNode<T> southWest;
    private QuadTreeNode<T> southEast;

    QuadTreeNode(double top, double left, double bottom, double right, int bucketSize) {
        this.bounds = new QuadTreeRect(left, top, right, bottom);
        this.bucketSize = bucketSize;
    }

    /**
     * Returns false when the point lies outside this node.
     */
    boolean insert(T point) {
        if (!bounds.contains(point.getLatitude(), point.getLongitude())) {
            return false;
        }
        if (northWest == null) {
            if (points.size() < bucketSize || bounds.right - bounds.left < MIN_SPAN) {
                points.add(point);
                return true;
            }
            split();
        }
        return insertIntoChildren(point);
    }

    void queryRange(QuadTreeRect range, List<T> found) {
        if (!bounds.intersects(range)) {
            return;
        }
        for (T point : points) {
            if (range.contains(point.getLatitude(), point.getLongitude())) {
                found.add(point);
            }
        }
        if (northWest != null) {
            northWest.queryRange(range, found);
            northEast.queryRange(range, found);
            southWest.queryRange(range, found);
            southEast.queryRange(range, found);
        }
    }

    private void split() {
        double midLatitude = (bounds.top + bounds.bottom) / 2;
        double midLongitude = (bounds.left + bounds.right) / 2;
        northWest = new QuadTreeNode<>(bounds.top, bounds.left, midLatitude, midLongitude, bucketSize);
        northEast = new QuadTreeNode<>(bounds.top, midLongitude, midLatitude, bounds.right, bucketSize);
        southWest = new QuadTreeNode<>(midLatitude, bounds.left, bounds.bottom, midLongitude, bucketSize);
        southEast = new QuadTreeNode<>(midLatitude, midLongitude, bounds.bottom, bounds.right, bucketSize);
        for (T point : points) {
            insertIntoChildren(point);
        }
        points.clear();
    }

    private boolean insertIntoChildren(T point) {
        return northWest.insert(point) || northEast.insert(point)
                || southWest.insert(point) || southEast.insert(point);
    }
}
