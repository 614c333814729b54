// Stand-in for Google Maps' CameraUpdate (play-services-maps, not runnable here): a camera move,
// worked out against the map's current camera and view size when the map applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height, float density, int[] padding);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(CameraPosition current, int width, int height, float density, int[] padding) {
        return move.apply(current, width, height, density, padding);
    }
}
