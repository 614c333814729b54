package com.beltador.rechargearound.models;

/**
 * A location id with its distance in meters from the user, for sorting.
 */
public class DistanceCluster {
    private String id;
    private int distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
