package com.beltador.rechargearound.interfaces.RefreshToken;

/**
 * Token endpoint answer to a refresh grant; only the new access token is kept.
 */
public class RefreshTokenResponse {
    private String access_token;

    public String getAccessToken() {
        return access_token;
    }
}
