/*
 * Reads and writes two user settings, a biometric-login switch and an itinerary radius, in the
 * same private "Preferences" SharedPreferences file. Each setter writes its value and then logs it
 * by reading it back through the matching getter.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SettingUtils {

    // LOGIN BIOMETRIC
    public static boolean IsBiometricAuthEnabled (Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // When the key was never written, biometric login counts as enabled, so new installs start
        // with it on.
        Boolean isBiometricAuthEnabling = prefs.getBoolean("BIOMETRIC_AUTH", true);
        return isBiometricAuthEnabling ;
    }

    public static void SetBiometricAuth(Context ctx, boolean on) {
        SharedPreferences prefs = ctx.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("BIOMETRIC_AUTH", on).apply();
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // this read-back already logs the new value.
        Log.i("SetBiometricAuth: ", String.valueOf(IsBiometricAuthEnabled(ctx)));
    }

    // ITINERARIES RADIUS
    public static String GetItineraryRadius (Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // The radius is stored and returned as a String, not a number, and defaults to "50" until
        // SetItineraryRadius is called.
        return prefs.getString("ITINERARY_RADIUS", "50");
    }

    public static void SetItineraryRadius(Context ctx, String radius) {
        SharedPreferences prefs = ctx.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        prefs.edit().putString("ITINERARY_RADIUS", radius).apply();
        Log.i("SetItineraryRadius: ", String.valueOf(GetItineraryRadius(ctx)));
    }
}
