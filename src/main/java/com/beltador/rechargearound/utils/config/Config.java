package com.beltador.rechargearound.utils.config;

import com.beltador.rechargearound.utils.App;

/**
 * Names of the map filter preferences: the preferences file and the keys stored in it.
 */
public class Config {
    public static final String FILTER_PREFS = App.FILTER_PREFS;
    public static final String FILTER_ACTIVE = App.FILTER_ACTIVE;
    /**
     * Marker kept in the selected connector set next to real connector codes; never sent.
     */
    public static final String FILTER_RESET = "FILTER_RESET";
    public static final String FILTER_CAR_SELECTED = "FILTER_CAR_SELECTED";
    public static final String FILTER_BIKE_SELECTED = "FILTER_BIKE_SELECTED";
    public static final String FILTER_AVAILABILITY_TYPE_SELECTED = "FILTER_AVAILABILITY_TYPE_SELECTED";
    public static final String FILTER_INITIAL_VALUE = "FILTER_INITIAL_VALUE";
}
