package com.beltador.rechargearound.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

/**
 * Builds the chooser that lets the user pick a navigation app for a destination.
 */
public class ChooseNavigator {

    /**
     * Wraps the given navigation intent in a chooser. When an app takes plain "geo:" links, a geo
     * intent for the same destination is added, so navigation apps that do not take Google's
     * "google.navigation:" links are offered too. The chooser runs as a new task, so it can be
     * started from any context.
     */
    public static Intent getChooserNavigateIntent(Context context, Intent navigationIntent, LatLng destination) {
        String point = destination.latitude + "," + destination.longitude;
        Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));

        Intent chooser = Intent.createChooser(navigationIntent, null);
        if (!context.getPackageManager().queryIntentActivities(geoIntent, 0).isEmpty()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{geoIntent});
        }
        return chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
