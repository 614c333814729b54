/*
 * Argument guards that throw a bare NullPointerException or IllegalArgumentException, with no
 * message, when a reference is null or a condition is false.
 */
package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

final class Preconditions {

    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    private Preconditions() {
        // private constructor for utility class
    }
}
