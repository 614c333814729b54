/*
 * Read-only pair of tokens from the token endpoint; the getters use camelCase while the fields
 * keep their underscore names.
 */
package com.beltador.rechargearound.interfaces.Login;

/**
 * Token endpoint answer.
 */
public class LoginAnonymousResponse {
    private String access_token;
    private String refresh_token;

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }
}
