// Stand-in for Google Places' Places (com.google.android.libraries.places, which is not served and
// needs Google's servers): makes PlacesClient stand-ins that search the small place list shipped
// in stubs/places.json.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private Places() {}

    /** The API key is not needed by the local place list. */
    public static void initialize(Context context, String apiKey) {
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
