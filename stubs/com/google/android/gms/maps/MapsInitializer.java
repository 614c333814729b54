// Stand-in for Google Maps' MapsInitializer (play-services-maps, not runnable here): the stand-in
// map needs no set-up, so initialising always succeeds.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {}

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
