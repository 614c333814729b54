/*
 * Wraps a single root node: insert and range queries delegate to it, and queryRange collects the
 * matches for an axis-aligned rectangle into a fresh list. clear drops every point by replacing
 * the root with a new empty node of the same bucket size.
 */
package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

import java.util.ArrayList;
import java.util.List;

/**
 * Quadtree over latitude/longitude points, covering the whole globe.
 *
 * @param <T> point data
 */
class QuadTree<T extends QuadTreePoint> {

    private final int bucketSize; // max size of a bucket

    private QuadTreeNode<T> root;

    QuadTree(int bucketSize) {
        this.bucketSize = bucketSize;
        this.root = createRootNode(bucketSize);
    }

    void insert(T point) {
        root.insert(point);
    }

    List<T> queryRange(double left, double top, double right, double bottom) {
        List<T> points = new ArrayList<>();
        QuadTreeRect rect = new QuadTreeRect(left, top, right, bottom);
        root.queryRange(rect, points);
        return points;
    }

    void clear() {
        root = createRootNode(bucketSize);
    }

    private QuadTreeNode<T> createRootNode(int bucketSize) {
        return new QuadTreeNode<>(90, -180, -90, 180, bucketSize);
    }

}
