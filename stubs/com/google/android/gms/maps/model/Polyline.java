// Stand-in for Google Maps' Polyline (play-services-maps, not runnable here): a line kept by the
// GoogleMap stand-in. Nothing is drawn; the map hit-tests taps against its points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final String id;
    private final Runnable remover;
    private final List<LatLng> points;
    private final float width;
    private final boolean clickable;
    private int color;
    private float zIndex;

    /**
     * Made by GoogleMap.addPolyline; remover takes the line off that map.
     */
    public Polyline(String id, PolylineOptions options, Runnable remover) {
        this.id = id;
        this.remover = remover;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.clickable = options.isClickable();
        this.color = options.getColor();
        this.zIndex = options.getZIndex();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        remover.run();
    }
}
