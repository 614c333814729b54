// Stand-in for Google Maps' BitmapDescriptor (play-services-maps, not runnable here): the image a
// marker carries. Nothing is drawn; the bitmap is only kept.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
