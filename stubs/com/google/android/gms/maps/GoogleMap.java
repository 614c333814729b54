// Stand-in for Google Maps' GoogleMap (play-services-maps, which needs Google Play services on a
// device): a map that draws nothing but keeps its camera, map type, padding, markers, polylines and
// listeners, and calls them as the real map does. Camera moves report move-started, move and then
// idle; animations end after their duration on the main looper, calling onFinish (or onCancel when
// another move interrupts them). A tap on the map view goes to the marker or clickable polyline
// under it, else to the map click listener.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    /** Duration of animateCamera without one, in milliseconds. */
    private static final int DEFAULT_ANIMATION_MS = 300;

    private final SupportMapFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final int[] padding = new int[4];
    private int nextPolylineId;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean readyPosted;
    private boolean loaded;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapLoadedCallback mapLoadedCallback;

    private Runnable animationEnd;
    private CancelableCallback animationCallback;
    private boolean idlePosted;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    // region camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        startMove();
        camera = applyUpdate(update);
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
        postIdle();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    /**
     * A duration of zero or less is clamped to 0 here, where the real map throws
     * IllegalArgumentException. The camera also jumps to the target only when the duration ends,
     * with a single onCameraMove, rather than passing through intermediate positions that
     * getCameraPosition would report meanwhile.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cancelAnimation();
        startMove();
        CameraPosition target = applyUpdate(update);
        animationCallback = callback;
        animationEnd = () -> {
            CancelableCallback finished = animationCallback;
            animationEnd = null;
            animationCallback = null;
            camera = target;
            if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
            if (finished != null) finished.onFinish();
            postIdle();
        };
        handler.postDelayed(animationEnd, Math.max(0, durationMs));
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density(), padding.clone());
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    private CameraPosition applyUpdate(CameraUpdate update) {
        return update.apply(camera, width(), height(), density(), padding.clone());
    }

    private void cancelAnimation() {
        if (animationEnd == null) return;
        handler.removeCallbacks(animationEnd);
        CancelableCallback cancelled = animationCallback;
        animationEnd = null;
        animationCallback = null;
        if (cancelled != null) cancelled.onCancel();
    }

    private void startMove() {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
    }

    /** One idle report once the camera has stopped; none while an animation is still running. */
    private void postIdle() {
        if (idlePosted) return;
        idlePosted = true;
        handler.post(() -> {
            idlePosted = false;
            if (animationEnd == null && cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    // endregion

    // region map state

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stores the flag. The real map throws SecurityException when location permission has not
     * been granted, and draws the my-location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] added = new Marker[1];
        added[0] = new Marker(options, () -> markers.remove(added[0]));
        markers.add(added[0]);
        return added[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] added = new Polyline[1];
        added[0] = new Polyline("pl" + nextPolylineId++, options, () -> polylines.remove(added[0]));
        polylines.add(added[0]);
        return added[0];
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    // endregion

    // region listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** Called once the map has loaded; at once (posted) when it already has. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) handler.post(callback::onMapLoaded);
    }

    /**
     * After the first onMapReady: the map reports its first camera idle, then that it has loaded.
     */
    void onReady() {
        if (readyPosted) return;
        readyPosted = true;
        handler.post(() -> {
            loaded = true;
            if (animationEnd == null && cameraIdleListener != null) cameraIdleListener.onCameraIdle();
            if (mapLoadedCallback != null) mapLoadedCallback.onMapLoaded();
        });
    }

    /**
     * A tap at view pixel (x, y): the top marker within reach of it, else the top clickable
     * polyline near it, else the map itself. A marker whose listener does not consume the click
     * has the camera brought to it.
     */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float density = density();
        Marker tappedMarker = null;
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            // A fixed box around the marker's point stands in for its icon: 24 dp either side,
            // from 48 dp above to 8 dp below. The real map hit-tests the marker's own icon bounds.
            boolean hit = Math.abs(x - p.x) <= 24 * density && y - p.y <= 8 * density && p.y - y <= 48 * density;
            if (hit && (tappedMarker == null || marker.getZIndex() >= tappedMarker.getZIndex())) tappedMarker = marker;
        }
        if (tappedMarker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(tappedMarker)) {
                LatLng position = tappedMarker.getPosition();
                // When the click is not consumed, the real map also opens the marker's info
                // window; this stub only centres the camera on it.
                animateCamera(new CameraUpdate((current, width, height, d, mapPadding) ->
                        new CameraPosition(position, current.zoom, current.tilt, current.bearing)));
            }
            return;
        }
        Polyline tappedLine = null;
        for (Polyline line : polylines) {
            if (!line.isClickable()) continue;
            double reach = Math.max(line.getWidth() / 2, 12 * density);
            if (distanceToLine(projection, line.getPoints(), x, y) <= reach
                    && (tappedLine == null || line.getZIndex() >= tappedLine.getZIndex())) tappedLine = line;
        }
        if (tappedLine != null) {
            if (polylineClickListener != null) polylineClickListener.onPolylineClick(tappedLine);
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    private static double distanceToLine(Projection projection, List<LatLng> points, float x, float y) {
        double best = Double.MAX_VALUE;
        Point previous = null;
        for (LatLng point : points) {
            Point current = projection.toScreenLocation(point);
            if (previous == null) {
                best = Math.hypot(x - current.x, y - current.y);
            } else {
                double dx = current.x - previous.x;
                double dy = current.y - previous.y;
                double lengthSquared = dx * dx + dy * dy;
                double t = lengthSquared == 0 ? 0 : ((x - previous.x) * dx + (y - previous.y) * dy) / lengthSquared;
                t = Math.max(0, Math.min(1, t));
                best = Math.min(best, Math.hypot(x - (previous.x + t * dx), y - (previous.y + t * dy)));
            }
            previous = current;
        }
        return best;
    }

    // endregion

    // region view size

    private int width() {
        View view = fragment.getView();
        return view != null && view.getWidth() > 0 ? view.getWidth() : displayMetrics().widthPixels;
    }

    private int height() {
        View view = fragment.getView();
        return view != null && view.getHeight() > 0 ? view.getHeight() : displayMetrics().heightPixels;
    }

    private float density() {
        return displayMetrics().density;
    }

    private DisplayMetrics displayMetrics() {
        View view = fragment.getView();
        return view != null ? view.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    // endregion

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
