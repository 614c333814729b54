/*
 * Defines a shared "Event" key and the enums that name event filters and event types.
 */
package com.beltador.rechargearound.utils;

public class EventManagerUtils {

    public static final String KEY = "Event";

    public enum FILTERS{

        MAIN_ACTIVITY,
    }

    public enum EVENTS {

        ON_NEW_TOKEN,
    }

}
