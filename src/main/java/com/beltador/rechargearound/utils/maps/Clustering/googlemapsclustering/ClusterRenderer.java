/*
 * Turns a list of clusters into map markers and turns taps on those markers back into cluster or
 * station callbacks. The markers added by the last render are kept in one list so the next render
 * can take them off the map. Each marker's tag records what it stands for, so onMarkerClick needs
 * no lookup. The icon generator and callbacks can be set at any time and take effect on the next
 * render or tap.
 */
package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.utils.MarkerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the clusters as markers and routes marker clicks to the callbacks. Each render replaces
 * the markers of the previous one. A one-station cluster becomes that station's own marker, kept
 * on the Palina through setMarker so its icon and z-index can be changed later; the stations of a
 * larger cluster get a null marker.
 */
class ClusterRenderer implements GoogleMap.OnMarkerClickListener {

    private final GoogleMap googleMap;
    private final List<Marker> markers = new ArrayList<>();
    private IconGenerator iconGenerator;
    private ClusterManager.Callbacks callbacks;

    ClusterRenderer(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Registering here replaces any marker click listener set earlier on the same map, so
        // every marker tap goes through onMarkerClick.
        googleMap.setOnMarkerClickListener(this);
    }

    void setIconGenerator(IconGenerator iconGenerator) {
        this.iconGenerator = iconGenerator;
    }

    void setCallbacks(ClusterManager.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    void render(@NonNull List<Cluster> clusters) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();

        for (Cluster cluster : clusters) {
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(cluster.getLatitude(), cluster.getLongitude()));
            if (cluster.getItems().size() == 1) {
                Palina palina = cluster.getItems().get(0);
                // The z-index is taken from the station and its selected flag through MarkerUtils.
                options.zIndex(MarkerUtils.getMarkerZIndex(palina.isSelected(), palina));
                // Without a generator the map's default marker icon is used, here and for group
                // markers.
                if (iconGenerator != null) {
                    options.icon(iconGenerator.getClusterItemIcon(palina));
                }
                Marker marker = googleMap.addMarker(options);
                // The tag carries the station, or below the cluster, to onMarkerClick.
                marker.setTag(palina);
                palina.setMarker(marker);
                markers.add(marker);
            } else {
                for (Palina palina : cluster.getItems()) {
                    palina.setMarker(null);
                }
                if (iconGenerator != null) {
                    options.icon(iconGenerator.getClusterIcon(cluster));
                }
                Marker marker = googleMap.addMarker(options);
                marker.setTag(cluster);
                markers.add(marker);
            }
        }
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // With no callbacks, or with a marker whose tag is neither a Cluster nor a Palina,
        // returning false lets the map apply its default tap handling.
        if (callbacks == null) {
            return false;
        }
        Object tag = marker.getTag();
        if (tag instanceof Cluster) {
            return callbacks.onClusterClick((Cluster) tag);
        }
        if (tag instanceof Palina) {
            return callbacks.onClusterItemClick((Palina) tag);
        }
        return false;
    }
}
