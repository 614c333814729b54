/*
 * Keeps one process-wide table that maps connection type keys to descriptions and is shared by
 * every caller through static methods.
 */
package com.beltador.rechargearound.utils;

import java.util.Hashtable;

public class ConnectionTypeList {
    private static Hashtable<String, String> connectionType = new Hashtable<>();

    public static void populateConnectionType(String k, String v) {

        // Hashtable rejects null keys and values, so such pairs are skipped; a repeated key
        // replaces its earlier description.
        if (k != null && v != null) {
            connectionType.put(k, v);
        }
    }

    public static String findConnectionTypeDescription(String key) {
        return connectionType.get(key);
    }

    public static Hashtable<String, String> getConnectionType() {
        return connectionType;
    }

    public static void setConnectionType(Hashtable<String, String> connectionType) {
        ConnectionTypeList.connectionType = connectionType;
    }
}
