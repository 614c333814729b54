/*
 * Treats only a non-null status from 200 to 299 as success; null gives false.
 */
package com.beltador.rechargearound.utils;

public class NetworkingUtils {

    public static boolean isHTTPSuccess(Integer status) {
        return status != null && status >= 200 && status < 300;
    }
}
