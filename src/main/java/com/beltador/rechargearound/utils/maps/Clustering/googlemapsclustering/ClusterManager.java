package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.models.Palina;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups the stations that lie close together on screen at the current zoom and draws each group
 * as one marker. Grouping runs on every setItems and camera idle. It happens only while
 * MainActivity.canCluster is set (zoom 13 or below) and the zoom is under
 * MainActivity.zoomLevelBypassClustering; otherwise every station gets its own marker.
 */
public class ClusterManager implements GoogleMap.OnCameraIdleListener {

    private static final int QUADTREE_BUCKET_CAPACITY = 4;

    /**
     * Stations closer than this on screen, in dp, join the same group.
     */
    static final double CLUSTER_RADIUS_DP = 48;

    /**
     * Width of the whole world map at zoom 0, in dp.
     */
    private static final double WORLD_SIZE_DP = 256;

    private final GoogleMap googleMap;
    private final QuadTree<Palina> quadTree = new QuadTree<>(QUADTREE_BUCKET_CAPACITY);
    private final ClusterRenderer renderer;
    private List<Palina> items = new ArrayList<>();
    private int minClusterSize = 1;

    public interface Callbacks {
        /**
         * @return true when the click was handled
         */
        boolean onClusterClick(@NonNull Cluster cluster);

        /**
         * @return true when the click was handled
         */
        boolean onClusterItemClick(@NonNull Palina palina);
    }

    public ClusterManager(@NonNull Context context, @NonNull GoogleMap googleMap) {
        this.googleMap = Preconditions.checkNotNull(googleMap);
        this.renderer = new ClusterRenderer(googleMap);
    }

    public void setIconGenerator(@NonNull IconGenerator iconGenerator) {
        renderer.setIconGenerator(Preconditions.checkNotNull(iconGenerator));
    }

    public void setCallbacks(@NonNull Callbacks callbacks) {
        renderer.setCallbacks(Preconditions.checkNotNull(callbacks));
    }

    /**
     * Groups smaller than this are drawn as separate station markers.
     */
    public void setMinClusterSize(int minClusterSize) {
        Preconditions.checkArgument(minClusterSize > 0);
        this.minClusterSize = minClusterSize;
    }

    /**
     * Replaces the stations on the map. The list is copied; stations without a position are left
     * out.
     */
    public void setItems(@NonNull List<Palina> items) {
        Preconditions.checkNotNull(items);
        // The stations may come from a worker thread; the tree is queried and the markers drawn on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            List<Palina> copy = new ArrayList<>(items);
            new Handler(Looper.getMainLooper()).post(() -> setItems(copy));
            return;
        }
        List<Palina> placed = new ArrayList<>();
        quadTree.clear();
        for (Palina item : items) {
            if (item != null && item.getmPosition() != null) {
                placed.add(item);
                quadTree.insert(item);
            }
        }
        this.items = placed;
        cluster();
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    private void cluster() {
        float zoom = googleMap.getCameraPosition().zoom;
        boolean grouping = MainActivity.canCluster && zoom < MainActivity.zoomLevelBypassClustering;
        renderer.render(grouping ? buildClusters(zoom) : singles());
    }

    private List<Cluster> singles() {
        List<Cluster> clusters = new ArrayList<>();
        for (Palina item : items) {
            clusters.add(new Cluster(Collections.singletonList(item)));
        }
        return clusters;
    }

    /**
     * Takes the stations in list order; each one not yet grouped starts a group with every
     * ungrouped station within CLUSTER_RADIUS_DP of it at this zoom. A group of at least
     * minClusterSize stations becomes one cluster, a smaller one a cluster per station.
     */
    List<Cluster> buildClusters(float zoom) {
        double worldSize = WORLD_SIZE_DP * Math.pow(2, zoom);
        Set<Palina> grouped = new HashSet<>();
        List<Cluster> clusters = new ArrayList<>();
        for (Palina item : items) {
            if (grouped.contains(item)) {
                continue;
            }
            double x = toWorldX(item.getLongitude(), worldSize);
            double y = toWorldY(item.getLatitude(), worldSize);
            double left = Math.max(-180, toLongitude(x - CLUSTER_RADIUS_DP, worldSize));
            double right = Math.min(180, toLongitude(x + CLUSTER_RADIUS_DP, worldSize));
            double top = toLatitude(y - CLUSTER_RADIUS_DP, worldSize);
            double bottom = toLatitude(y + CLUSTER_RADIUS_DP, worldSize);

            List<Palina> group = new ArrayList<>();
            for (Palina candidate : quadTree.queryRange(left, top, right, bottom)) {
                if (grouped.contains(candidate)) {
                    continue;
                }
                double dx = toWorldX(candidate.getLongitude(), worldSize) - x;
                double dy = toWorldY(candidate.getLatitude(), worldSize) - y;
                if (dx * dx + dy * dy <= CLUSTER_RADIUS_DP * CLUSTER_RADIUS_DP) {
                    group.add(candidate);
                }
            }
            if (!group.contains(item)) {
                group.add(item);
            }
            grouped.addAll(group);

            if (group.size() >= minClusterSize) {
                clusters.add(new Cluster(group));
            } else {
                for (Palina single : group) {
                    clusters.add(new Cluster(Collections.singletonList(single)));
                }
            }
        }
        return clusters;
    }

    // Web Mercator: x grows eastwards from longitude -180, y southwards from the top of the map.

    private static double toWorldX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    private static double toWorldY(double latitude, double worldSize) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    private static double toLongitude(double x, double worldSize) {
        return x / worldSize * 360 - 180;
    }

    private static double toLatitude(double y, double worldSize) {
        double n = Math.PI - 2 * Math.PI * y / worldSize;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
