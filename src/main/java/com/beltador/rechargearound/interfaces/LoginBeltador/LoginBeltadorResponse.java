package com.beltador.rechargearound.interfaces.LoginBeltador;

/**
 * Token endpoint answer: tokens on success, error (and the account email) on failure.
 */
public class LoginBeltadorResponse {
    private String access_token;
    private String refresh_token;
    private String error;
    private String email;

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getError() {
        return error;
    }

    public String getEmail() {
        return email;
    }
}
