// Stand-in for Google Maps' Marker (play-services-maps, not runnable here): a marker kept by the
// GoogleMap stand-in. Nothing is drawn; its state is kept and the map hit-tests taps against it.
package com.google.android.gms.maps.model;

public final class Marker {

    private final Runnable remover;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private float zIndex;
    private Object tag;

    /**
     * Made by GoogleMap.addMarker; remover takes the marker off that map.
     */
    public Marker(MarkerOptions options, Runnable remover) {
        this.remover = remover;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        remover.run();
    }
}
