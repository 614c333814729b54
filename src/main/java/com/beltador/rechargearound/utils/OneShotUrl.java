package com.beltador.rechargearound.utils;

/**
 * Payment page of a one-shot charge.
 */
public class OneShotUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
