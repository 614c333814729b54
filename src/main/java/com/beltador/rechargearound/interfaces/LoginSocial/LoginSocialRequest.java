/*
 * Extends LoginAnonymousRequest with one extra field, a provider token string, so this request
 * carries the inherited data plus the token.
 */
package com.beltador.rechargearound.interfaces.LoginSocial;

import com.beltador.rechargearound.interfaces.Login.LoginAnonymousRequest;

public class LoginSocialRequest extends LoginAnonymousRequest {

    private String provider_token;


    public String getProviderToken() {
        return provider_token;
    }

    public void setProviderToken(String provider_token) {
        this.provider_token = provider_token;
    }
}
