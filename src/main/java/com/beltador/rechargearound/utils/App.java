/*
 * Holds shared string keys, including the SharedPreferences file name PREFS.
 */
package com.beltador.rechargearound.utils;

public class App {
    public static String FILTER_ACTIVE = "FILTER_ACTIVE";
    public static String PREFS = "Preferences";
    public static String FILTER_PREFS = "Filter";
}
