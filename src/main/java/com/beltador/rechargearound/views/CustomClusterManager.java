/*
 * Cluster manager that runs the base camera-idle handling and then notifies the callback
 * registered through setCameraIdleCallback.
 */
package com.beltador.rechargearound.views;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.ClusterManager;

public class CustomClusterManager<Palina> extends ClusterManager {

    private MainActivity.CameraIdleCallback cameraIdleCallback;

    public CustomClusterManager(Context context, GoogleMap map) {
        super(context, map);
    }

    public void setCameraIdleCallback(MainActivity.CameraIdleCallback clb) {
        this.cameraIdleCallback = clb;
    }

    @Override
    public void onCameraIdle() {
        super.onCameraIdle();
        // setCameraIdleCallback must be called before the map first goes idle, because the field
        // starts null and is invoked directly.
        cameraIdleCallback.fireOnCameraIdle();
    }

    @Override
    public void setMinClusterSize(int minClusterSize) {
        super.setMinClusterSize(minClusterSize);
    }
}
