/*
 * Splits a URL's query string into name-value pairs, URL-decoding both as UTF-8 and keeping their
 * order.
 */
package com.beltador.rechargearound.utils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ParsingUtils {

    public static Map<String, String> splitQuery (URL url) throws UnsupportedEncodingException {
        Map<String, String> queryPairs = new LinkedHashMap<>();

        String query = url.getQuery();

        // No query gives null, not an empty map.
        if (query == null)
            return null;

        String[] pairs = query.split("&");

        for (String pair : pairs) {
            // Splits at the first '=', so "k=a=b" gives k to "a=b"; a pair without '=' makes
            // substring throw, and a repeated name keeps its last value.
            int idx = pair.indexOf("=");

            queryPairs.put(URLDecoder.decode(pair.substring(0, idx), UTF_8.name()), URLDecoder.decode(pair.substring(idx + 1), UTF_8.name()));
        }

        return queryPairs;
    }
}
