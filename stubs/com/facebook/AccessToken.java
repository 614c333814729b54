// Stand-in for the Facebook SDK's AccessToken (facebook-core), for when the served facebook-login
// is not used.
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
