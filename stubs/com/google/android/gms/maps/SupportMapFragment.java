// Stand-in for Google Maps' SupportMapFragment (play-services-maps, which needs Google Play
// services on a device): a fragment whose view is a plain RelativeLayout that draws nothing. It
// holds a compass view tagged "GoogleMapCompass" like the real map view, and hands taps on it to
// the GoogleMap stand-in, which getMapAsync delivers through onMapReady on the main looper.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int touchSlop = ViewConfiguration.get(inflater.getContext()).getScaledTouchSlop();
        RelativeLayout mapView = new RelativeLayout(inflater.getContext()) {
            private float downX;
            private float downY;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && map != null
                        && Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            }
        };
        View compass = new View(inflater.getContext());
        compass.setTag("GoogleMapCompass");
        int compassSize = Math.round(48 * inflater.getContext().getResources().getDisplayMetrics().density);
        mapView.addView(compass, new RelativeLayout.LayoutParams(compassSize, compassSize));
        return mapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) map = new GoogleMap(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onMapReady(map);
            map.onReady();
        });
    }
}
