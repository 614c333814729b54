/*
 * Accepts every deep-link host: the check returns true whatever its argument.
 */
package com.beltador.rechargearound.utils;

public class DeepLinkUtils {

    public static boolean isDeepLinkAccepted(String host) {
        return true;
    }
}
